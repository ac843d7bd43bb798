/*
 * Holds a title and a subtitle string, both null until their setters run.
 */
package com.tordebex.pojo;

public class TextPair {
    private String title;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private String subtitle;

    public void setTitle(String title) {
        this.title = title;
    }

}
