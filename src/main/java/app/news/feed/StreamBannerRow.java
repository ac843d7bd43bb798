package app.news.feed;

/**
 * View type 5, inflated from banner_stream and bound by bindStreamBanner.
 */
public class StreamBannerRow extends FeedRow
{
    public StreamBannerRow()
    {

    }

    @Override
    public int getViewType()
    {
        return 5; //Cell for the StreamBanner
    }

}
