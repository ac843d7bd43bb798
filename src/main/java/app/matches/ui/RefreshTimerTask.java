/*
 * Timer tick for MatchesFragment that reposts its work to the fragment's handler, so startLoad
 * runs on that handler's thread.
 */
package app.matches.ui;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final MatchesFragment fragment;

    RefreshTimerTask(MatchesFragment matchesFragment) {
        this.fragment = matchesFragment;
    }

    @Override
    public void run() {
        this.fragment.handler.post(new RefreshPostRunnable(this));
    }
}
