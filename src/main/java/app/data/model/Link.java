/*
 * Serializable holder for a link's type, display name and URL, filled through setters, with the
 * name and URL readable back through getters.
 */
package app.data.model;

import java.io.Serializable;

public class Link implements Serializable {
    private String type;
    private String name;
    private String url;

    public String getName() { return name; }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() { return url; }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
