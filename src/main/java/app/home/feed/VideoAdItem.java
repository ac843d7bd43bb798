/*
 * Feed row of view type 8, filled with a native ad.
 */
package app.home.feed;

public class VideoAdItem extends FeedItem{

    @Override
    public int getViewType() {
        return 8;
    }
}
