/*
 * Feed row of view type 1 wrapping one FeedEntry. The watched flag starts false and decides
 * whether bindNewsItem sets dates and a click action.
 */
package app.home.feed;

import app.data.model.FeedEntry;

public class NewsItem extends FeedItem {
    private FeedEntry video;
    private boolean watched;

    public NewsItem(FeedEntry item) {
        video = item;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public FeedEntry getVideo() {
        return video;
    }

    public boolean isWatched() {
        return watched;
    }
}
