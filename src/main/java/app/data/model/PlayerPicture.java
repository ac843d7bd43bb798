/*
 * Mutable, serializable picture of a player or manager, holding its width, URL and the change time
 * used as the picture id; unlike FeedImage it has no height.
 */
package app.data.model;

import java.io.Serializable;

/**
 * A picture of a player or manager (prevPicture@picWidth/picURL/picChangeTime). The change time is
 * the picture id used as the "?pic=" cache key and the Glide signature.
 */
public class PlayerPicture implements Serializable {
    private int width;
    private String url;
    private String timestamp;

    public void setWidth(int width) { this.width = width; }

    public int getWidth() { return width; }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    public String getBaseUrl() { return url; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    /**
     * getId, getPic and getPictureId all return timestamp, so the cache key and the signature
     * always come from the same string.
     */
    public String getId() { return timestamp; }

    public String getPic() { return timestamp; }

    public String getPictureId() { return timestamp; }
}
