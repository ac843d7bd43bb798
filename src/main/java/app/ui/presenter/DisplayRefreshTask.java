/*
 * Smooth-scrolls the presenter's list to its selected position when run, reading both
 * package-private fields at run time so the latest values apply.
 */
package app.ui.presenter;

class DisplayRefreshTask implements Runnable {
    final ScoreDisplayPresenter presenter;

    DisplayRefreshTask(ScoreDisplayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.recyclerView.smoothScrollToPosition(presenter.selectedPosition);
    }
}
