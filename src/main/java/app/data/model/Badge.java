/*
 * Plain mutable holder pairing a title string with an integer count, each read and written through
 * accessors.
 */
package app.data.model;

public class Badge {
    private int count;
    private String title;

    public String getTitle() { return title; }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) { this.title = title; }

    public int getCount() { return count; }
}
