/*
 * Mutable, serializable profile of one club manager, filled by a parser through the setters, with
 * pictures appended to a list created once per object.
 */
package app.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A club manager from singleManager. age holds the birth date text ("dd.MM.yyyy").
 */
public class Manager implements Serializable {
    private String id;
    private String name;
    private String nation;
    /**
     * Holds the birth date text returned by getBirthDate, not a number of years.
     */
    private String age;
    private String position;
    private final ArrayList<PlayerPicture> pictures = new ArrayList<>();

    public void setId(String id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    public void setNation(String nation) { this.nation = nation; }

    /**
     * Returns nation under the name getNationality.
     */
    public String getNationality() { return nation; }

    public void setAge(String age) { this.age = age; }

    public String getBirthDate() { return age; }

    public void setPosition(String position) { this.position = position; }

    public String getPosition() { return position; }

    /** The live list; the parser adds to it. */
    public ArrayList<PlayerPicture> getPictures() { return pictures; }
}
