/*
 * Serializable leaf of the menu: one entry with title, subtitle, icon name and link URL, all
 * starting as empty strings so unset fields read as "" rather than null; setters store whatever
 * they are given, null included.
 */
package com.tordebex.pojo;

import java.io.Serializable;

public class MenuEntry implements Serializable {

    private String title = "";
    private String subtitle = "";
    private String iconName = "";
    private String url = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
