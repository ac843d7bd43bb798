/*
 * Feed row of view type 1 that wraps one FeedEntry; the adapter binds it as a news cell and skips
 * click setup while watched is true.
 */
package app.news.feed;

import app.data.model.FeedEntry;

public class NewsRow extends FeedRow
{
    private boolean watched;
    private FeedEntry news;

    public NewsRow(FeedEntry news){
        this.news = news;
    }

    @Override
    public int getViewType()
    {
        return 1;
    }

    public FeedEntry getNews()
    {
        return this.news;
    }

    public boolean isWatched()
    {
        return this.watched;
    }
}
