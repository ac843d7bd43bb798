/*
 * Mutable, serializable player profile filled by a parser, with pictures and info rows appended to
 * lists created once per object.
 */
package app.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A player from singlePlayer. age holds the birth date text (playerAge); infos holds the eInfo
 * rows, each a Link whose url is the term id (e.g. "player_weight") and whose name is the value.
 */
public class Player implements Serializable {
    private String id;
    private String name;
    private String nation;
    /**
     * Holds the birth date text returned by getBirthDate, not a number of years.
     */
    private String age;
    private String number;
    private String positionName;
    private final ArrayList<PlayerPicture> pictures = new ArrayList<>();
    /**
     * Each Link stores the term id in url and the player's value for that term in name.
     */
    private final ArrayList<Link> infos = new ArrayList<>();

    public void setId(String id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    public void setNation(String nation) { this.nation = nation; }

    public String getNationality() { return nation; }

    public void setAge(String age) { this.age = age; }

    public String getBirthDate() { return age; }

    public void setNumber(String number) { this.number = number; }

    public String getNumber() { return number; }

    public void setPositionName(String positionName) { this.positionName = positionName; }

    /**
     * Returns positionName under the name getPosition.
     */
    public String getPosition() { return positionName; }

    /** The live list; the parser adds to it. */
    public ArrayList<PlayerPicture> getPictures() { return pictures; }

    /** The live list; the parser adds to it. */
    public ArrayList<Link> getInfos() { return infos; }

    /**
     * Returns the same list as getInfos, so adding through either name changes both.
     */
    public ArrayList<Link> getAttributes() { return infos; }
}
