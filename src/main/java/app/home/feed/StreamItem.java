/*
 * Feed row of view type 5, bound as a stream thumbnail.
 */
package app.home.feed;

public class StreamItem extends FeedItem {

    public StreamItem() {
    }

    @Override
    public int getViewType() {
        return 5;

    }
}
