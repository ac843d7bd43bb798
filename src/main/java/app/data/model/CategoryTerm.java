/*
 * Holds only the display name of one team category; the name stays null until setName is called.
 */
package app.data.model;

/**
 * A team category from the terms file (values of "teamCategory", keyed by category id).
 */
public class CategoryTerm {
    private String name;

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }
}
