/*
 * Feed row of view type 7, which the adapter fills with a banner ad.
 */
package app.home.feed;

public class AdBannerItem extends FeedItem{

    @Override
    public int getViewType() {
        return 7;
    }
}
