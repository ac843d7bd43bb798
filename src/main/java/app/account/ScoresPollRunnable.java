/*
 * Performs one poll tick on the Handler's thread. When offline it sends the presenter to openMain.
 * Otherwise it increments the poller's counter, stores the counter in the app cache under
 * threadNumber, and starts a new RefreshTask for the tick's category and list. The new task
 * replaces the poller's field, so stop and cancelRequest act on the newest one. Exceptions are
 * printed and swallowed, so one failing tick does not escape into the Handler.
 */
package app.account;

import android.os.AsyncTask;
import android.util.Log;

import app.task.RefreshTask;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.NetworkUtils;

class ScoresPollRunnable implements Runnable {

    final ScoresTimerTask timerTask;

    ScoresPollRunnable(ScoresTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        try {
            if (!NetworkUtils.isNetworkAvailable(timerTask.poller.scoreRepo.getContext())) {
                timerTask.poller.listener.openMain();
            } else {
                timerTask.poller.position++;
                MyApplication.getInstance().putValue("threadNumber", timerTask.poller.position);
                timerTask.poller.task = new RefreshTask(
                        timerTask.poller.position, timerTask.poller.listener,
                        timerTask.list, timerTask.poller.scoreRepo.isLive());
                timerTask.poller.task.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, timerTask.category);
                Log.d("DisplayThread", "thread number " + timerTask.poller.position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
