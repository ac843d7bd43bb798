/*
 * Timer tick for LiveScoreDetailsFragment that moves from the Timer's background thread onto the
 * fragment's handler, where DownloadStartRunnable runs.
 */
package app.matches.ui;

import java.util.TimerTask;

class DownloadTimerTask extends TimerTask {

    final LiveScoreDetailsFragment fragment;

    DownloadTimerTask(LiveScoreDetailsFragment liveScoreDetailsFragment) {
        this.fragment = liveScoreDetailsFragment;
    }

    @Override
    public void run() {
        this.fragment.handler.post(new DownloadStartRunnable(this));
    }
}
