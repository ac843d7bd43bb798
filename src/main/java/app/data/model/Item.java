/*
 * Serializable holder for one ranked entry, with integer rank, score and count, a code and a
 * label, and a list of StandingRow entries.
 */
package app.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Item implements Serializable {

    private int rank;
    private int score;
    private int count;
    private String code;
    private String label;
    /**
     * getEntries returns this list itself and no setter replaces it, so callers add rows in place
     * and the list is never swapped for another.
     */
    private ArrayList<StandingRow> entries = new ArrayList<>();

    public int getScore() { return score; }

    public void setScore(int score) { this.score = score; }

    public void setLabel(String label) { this.label = label; }

    public ArrayList<StandingRow> getEntries() { return entries; }

    public void setCount(int count) { this.count = count; }

    public void setCode(String code) { this.code = code; }

    public int getCount() { return count; }

    public void setRank(int rank) { this.rank = rank; }

    public String getLabel() { return label; }

    public String getCode() { return code; }
}
