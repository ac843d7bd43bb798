/*
 * Groups tournament Items under one named category; a parser sets the id and name, then appends
 * Items to the list from getTournaments, which is created once and never replaced.
 */
package app.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A Category of the Tournaments section with the tournament Items the parser adds to it.
 */
public class Category {
    private int categoryId;
    private String name;
    private final List<Item> tournaments = new ArrayList<>();

    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    /** The live list; the parser adds to it. */
    public List<Item> getTournaments() { return tournaments; }
}
