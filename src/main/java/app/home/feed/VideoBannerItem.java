/*
 * Feed row of view type 4, bound as a video banner.
 */
package app.home.feed;

public class VideoBannerItem extends FeedItem {

    @Override
    public int getViewType() {
        return 4;
    }
}
