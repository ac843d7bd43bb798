/*
 * Feed row of view type 3, bound as a picture banner.
 */
package app.home.feed;

public class PictureBannerItem extends FeedItem {
    @Override
    public int getViewType() {
        return 3;
    }

}
