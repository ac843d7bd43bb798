/*
 * Immutable holder of one application text: title and text are set only in the constructor and
 * never change afterwards, so one AppTerm can be shared by any number of readers.
 */
package app.data.model;

/**
 * One application text of the terms file (values of "appTerms", keyed by term key): a title and a
 * text. getValue returns the text, like getText.
 */
public class AppTerm {
    private final String title;
    private final String text;

    public AppTerm(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() { return title; }

    public String getText() { return text; }

    /**
     * Returns the same text field as getText, so callers using either name always get the same
     * string.
     */
    public String getValue() { return text; }
}
