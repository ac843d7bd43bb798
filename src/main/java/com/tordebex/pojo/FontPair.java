/*
 * Holds a pair of typefaces, one for titles and one for body text, fixed at construction since no
 * setters exist.
 */
package com.tordebex.pojo;

import android.graphics.Typeface;

public class FontPair {
    private Typeface titleFont;
    private Typeface bodyFont;

    public FontPair(Typeface titleFont, Typeface bodyFont) {
        this.titleFont = titleFont;
        this.bodyFont = bodyFont;
    }

    public Typeface getTitleFont() { return titleFont; }
    public Typeface getBodyFont() { return bodyFont; }
}
