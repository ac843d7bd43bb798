/*
 * Kept as an interface so the presenter depends on these two calls, not on the fragment.
 */
package app.ui.view;

/**
 * The news-feed view (NewsFragment) as its presenter (NewsFeedPresenter) sees it: the presenter
 * fills the adapter, then sets the header title and reports that the feed is ready to be shown.
 */
public interface FeedView {

    void setHeaderText(String text);

    void onFeedReady();
}
