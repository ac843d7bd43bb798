/*
 * Smooth-scrolls the live-score list to the first match with status 1 or 2; posted 200 ms after
 * the adapter is built when no layout state was saved.
 */
package app.matches.ui;

class ScrollToSavedRunnable implements Runnable {

    final LiveScoreDetailsFragment fragment;

    ScrollToSavedRunnable(LiveScoreDetailsFragment liveScoreDetailsFragment) {
        this.fragment = liveScoreDetailsFragment;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.smoothScrollToPosition(this.fragment.firstLiveIndex);
    }
}
