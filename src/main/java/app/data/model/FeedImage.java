/*
 * Mutable, serializable preview picture of a news entry, holding its size, its URL and the change
 * time that callers use as the picture id.
 */
package app.data.model;

import java.io.Serializable;

/**
 * One preview picture of a news entry (prevPicture@picWidth/picHeight/picURL/picChangeTime). The
 * change time doubles as the picture id: it is the "?pic=" cache key and the Glide signature.
 */
public class FeedImage implements Serializable {
    private int width;
    private int height;
    private String url;
    private String timestamp;

    public void setWidth(int width) { this.width = width; }

    public int getWidth() { return width; }

    public void setHeight(int height) { this.height = height; }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    public String getBaseUrl() { return url; }

    /**
     * The change time is kept as text, and the four id getters below all return it unchanged.
     */
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    /**
     * getId, getPicId, getPic and getImageId all return timestamp, so code building the cache key
     * and code building the signature read the same string under any of these names.
     */
    public String getId() { return timestamp; }

    public String getPicId() { return timestamp; }

    public String getPic() { return timestamp; }

    public String getImageId() { return timestamp; }
}
