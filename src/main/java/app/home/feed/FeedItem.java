/*
 * Base of every feed row; each subclass returns the adapter's view type.
 */
package app.home.feed;

public abstract class FeedItem {
    public abstract int getViewType();
}
