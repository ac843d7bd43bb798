package app.news.feed;

/**
 * View type 4, inflated from banner_video_view and bound by bindVideoBanner.
 */
public class VideoBannerRow extends FeedRow
{
    public VideoBannerRow()
    {

    }

    @Override
    public int getViewType()
    {
        return 4; //Cell for the VideoBanner
    }

}
