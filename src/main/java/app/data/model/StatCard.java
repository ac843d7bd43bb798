/*
 * A mutable holder for one stat tile that a list adapter binds as icon, title and number; value
 * starts at 0 and image stays null until set.
 */
package app.data.model;

import android.graphics.Bitmap;

/**
 * One tile of a team's standing figures: a title, a number and a picture. setIcon and setImage
 * fill the same picture.
 */
public class StatCard {
    private String title;
    private int value;
    private Bitmap image;

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title; }

    public void setValue(int value) { this.value = value; }

    public int getValue() { return value; }

    public void setImage(Bitmap image) { this.image = image; }

    /**
     * Writes the same field as setImage, so the last call of either wins.
     */
    public void setIcon(Bitmap icon) { this.image = icon; }

    public Bitmap getImage() { return image; }
}
