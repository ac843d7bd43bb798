/*
 * Runs on MatchesFragment's handler after each RefreshTimerTask tick and starts a new schedule
 * load.
 */
package app.matches.ui;

class RefreshPostRunnable implements Runnable {

    final RefreshTimerTask timerTask;

    RefreshPostRunnable(RefreshTimerTask refreshTimerTask) {
        this.timerTask = refreshTimerTask;
    }

    @Override
    public void run() {
        this.timerTask.fragment.startLoad();
    }
}
