/*
 * Serializable node of the menu: one section with title, icon name, description, image URL,
 * subtitle and link, plus its ordered list of entries. Every text field starts as an empty string
 * and the entry list starts empty, so an unfilled section yields "" and no items rather than null.
 * The size helpers count these entries per section.
 */
package com.tordebex.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuSection implements Serializable {

    private String title = "";
    private String iconName = "";
    private String description= "";
    private String imageUrl= "";
    private String subtitle = "";
    private String link = "";

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public ArrayList<MenuEntry> getItems() {
        return items;
    }

    /**
     * Initialised at construction even though declared below getItems, so getItems never returns
     * null and callers add entries through the returned list.
     */
    private ArrayList<MenuEntry> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconName() {
        return this.iconName;
    }

}
