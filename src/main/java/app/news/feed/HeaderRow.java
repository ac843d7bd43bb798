package app.news.feed;

/**
 * View type 0. bindHeader puts the title into a header view that it hides.
 */
public class HeaderRow extends FeedRow
{
    private String title;

    public HeaderRow()
    {

    }

    @Override
    public int getViewType()
    {
        return 0;
    }

    /**
     * @return The title of the header row.
     */
    public String getTitle()
    {
        return this.title;
    }
}
