package app.news.feed;

/**
 * View type 3, inflated from banner_view and bound by bindPictureBanner.
 */
public class PictureBannerRow extends FeedRow
{
    public PictureBannerRow()
    {

    }

    @Override
    public int getViewType()
    {
        return 3; //Cell for the PictureBanner
    }

}
