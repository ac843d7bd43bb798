/*
 * Serializable holder of text fields, a date and a level for one item. Every string field except
 * name starts as an empty string, so its getter returns "" until set. Name and date start as null
 * and level as -1.
 */
package app.bet;

import java.io.Serializable;
import java.util.Date;

public class LinkModel implements Serializable {
    private String title = "";
    private String subtitle = "";
    private String summary = "";
    private String detail = "";
    private String category = "";
    private String meta = "";
    /**
     * No default: getDate returns null until setDate is called.
     */
    private Date date;
    private String link = "";
    private String badge = "";
    private String imageUrl = "";
    private String code = "";
    private String thumbnail = "";
    private String description = "";
    /**
     * Unlike the other strings, name has no empty default and stays null until setName.
     */
    private String name;
    private String kind = "";
    private String alias = "";
    /**
     * getLevel returns -1 until setLevel stores a value.
     */
    private int level = -1;

    public String getTitle() {
        return this.title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Reads the same field as getStatus, so both always return the same value.
     */
    public String getLink() {
        return this.link;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Also changes what getStatus returns, since both read this field.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKind() {
        return this.kind;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getCategory() {
        return this.category;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getLevel() {
        return this.level;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public Date getDate() {
        return this.date;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The bet result ("0" pending, "1" won, "2" lost, else push) is stored with setLink.
     */
    public String getStatus() {
        return this.link;
    }
}
