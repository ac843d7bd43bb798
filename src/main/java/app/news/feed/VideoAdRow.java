package app.news.feed;

/**
 * View type 8, bound by bindVideoAd using the ad_mob_holder layout.
 */
public class VideoAdRow extends FeedRow
{
    public VideoAdRow()
    {

    }

    @Override
    public int getViewType()
    {
        return 8; //Cell for the video ad
    }

}
