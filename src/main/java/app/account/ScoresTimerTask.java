/*
 * Runs on the Timer's background thread and only posts a ScoresPollRunnable to the poller's
 * Handler, so the poll itself runs on that Handler's thread.
 */
package app.account;

import androidx.recyclerview.widget.RecyclerView;

import java.util.TimerTask;

class ScoresTimerTask extends TimerTask {

    final ScoresPoller poller;
    final RecyclerView list;
    final String category;

    ScoresTimerTask(ScoresPoller poller, RecyclerView list, String category) {
        this.poller = poller;
        this.list = list;
        this.category = category;
    }

    @Override
    public void run() {
        poller.handler.post(new ScoresPollRunnable(this));
    }
}
