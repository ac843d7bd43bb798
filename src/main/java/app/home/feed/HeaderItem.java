/*
 * Feed row of view type 0 that carries a header string.
 */
package app.home.feed;

public class HeaderItem extends FeedItem {
    private String header;

    @Override
    public int getViewType() {
        return 0;
    }

    public String getHeader() {
        return header;
    }
}
