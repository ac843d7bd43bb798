/*
 * Declares a single operation that loads a news feed into its view.
 */
package app.ui.presenter;

public interface NewsFeedActions {

    void load();
}
