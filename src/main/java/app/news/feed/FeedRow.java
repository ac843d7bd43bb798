package app.news.feed;

/**
 * Subtypes must return 0 to 5, 7 or 8; NewsAdapter maps any other type to -1.
 */
public abstract class FeedRow
{
    public FeedRow()
    {

    }

    /**
     * Returns the type of a FeedRow.
     * @return the view type used by the adapter.
     */
    public abstract int getViewType();
}
