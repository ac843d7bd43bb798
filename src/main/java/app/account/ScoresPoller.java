/*
 * Drives periodic score refreshes. start schedules a ScoresTimerTask on a Timer, each tick posts a
 * ScoresPollRunnable to a Handler, and that runnable replaces the task field with a new
 * RefreshTask. The package-visible fields are the state that those helper classes read and write.
 * stop cancels both the running task and the timer. refresh handles a manual refresh against flags
 * kept in the MyApplication cache.
 */
package app.account;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.vellario.ads.VellaRioFragment;
import app.task.RefreshTask;
import app.ui.presenter.ScoreDisplayPresenter;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.util.NetworkUtils;

import java.util.Timer;

/**
 * Polls the backend at a fixed interval to refresh live score data displayed
 * in a {@link androidx.recyclerview.widget.RecyclerView}. Manages a
 * {@link java.util.Timer} and a {@link app.task.RefreshTask} to fetch updates.
 *
 * <p>Typical usage:
 * <pre class="prettyprint">
 * scoresPoller.start(category, recyclerView, threadNumber);
 * scoresPoller.refresh(category);
 * scoresPoller.stop();
 * </pre>
 */
public class ScoresPoller implements ScoresPolling {

    private boolean running = false;
    private Timer timer;
    final ScoreDisplayPresenter listener;
    /**
     * Tick counter, seeded by start and incremented by ScoresPollRunnable before each new task.
     */
    int position;
    RefreshTask task;
    final VellaRioFragment scoreRepo;
    Handler handler;

    public ScoresPoller(ScoreDisplayPresenter listener, VellaRioFragment scoreRepo) {
        this.listener = listener;
        this.scoreRepo = scoreRepo;
    }

    @Override
    public void stop() {
        // The null checks make a second stop call do nothing.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void refresh(String category) {
        if (task == null && running) {
            running = false;
        }
        if (!NetworkUtils.isNetworkAvailable(scoreRepo.getContext())) {
            listener.openMain();
            listener.showError();
        } else {
            // Both cache values must be stored Booleans. When leaveAppBool is true and checkSR is
            // false, the adapter is left as it is and the flag is reset. Otherwise the adapter is
            // cleared and checkSR is set false.
            Boolean cancel = (Boolean) MyApplication.getInstance().getValue(StorageKeys.leaveAppBool);
            if (cancel && !((Boolean) MyApplication.getInstance().getValue("checkSR"))) {
                MyApplication.getInstance().putValue(StorageKeys.leaveAppBool, false);
                return;
            }
            listener.clearAdapter();
            MyApplication.getInstance().putValue("checkSR", false);
        }
        // Every path except the early return reaches this line, and the early return resets the
        // same flag itself, so leaveAppBool ends false after refresh.
        MyApplication.getInstance().putValue(StorageKeys.leaveAppBool, false);
    }

    @Override
    public void start(String category, RecyclerView recyclerView, int pos) {
        position = pos;
        // The Handler binds to the calling thread's Looper, so ScoresPollRunnable runs on the
        // thread that called start. It is created before the timer so the first tick finds it.
        handler = new Handler();
        timer = new Timer();
        ScoresTimerTask timerTask = new ScoresTimerTask(this, recyclerView, category);
        // The first tick fires immediately, then every 20000 ms, which is every 20 seconds.
        timer.schedule(timerTask, 0L, 20000L);
    }

    @Override
    public void cancelRequest() {
        // Needs a current task, but task is null after stop or before the first tick.
        task.cancel(true);
    }
}
