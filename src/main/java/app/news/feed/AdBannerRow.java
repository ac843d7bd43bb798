package app.news.feed;

/**
 * View type 7, bound by bindBannerAd using the ad_mob_holder layout.
 */
public class AdBannerRow extends FeedRow
{
    public AdBannerRow()
    {

    }

    @Override
    public int getViewType()
    {
        return 7; //Cell for the banner ad
    }

}
