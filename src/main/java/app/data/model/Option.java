/*
 * Mutable holder for an option's position index, URL and display text, filled through setters.
 */
package app.data.model;

public class Option {

    private int index;
    private String url;
    private String text;

    public String getText() { return text; }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
