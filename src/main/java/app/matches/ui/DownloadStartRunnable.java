/*
 * Runs on the fragment's handler after each DownloadTimerTask tick: when the network is available
 * it starts a new RedownloadTask on the thread pool with the fragment's link; offline, the tick is
 * skipped.
 */
package app.matches.ui;

import android.os.AsyncTask;

import com.torsarel.municipal.util.NetworkUtils;

class DownloadStartRunnable implements Runnable {

    final DownloadTimerTask timerTask;

    DownloadStartRunnable(DownloadTimerTask downloadTimerTask) {
        this.timerTask = downloadTimerTask;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.timerTask.fragment.context)) {
            this.timerTask.fragment.downloadTask = this.timerTask.fragment.new RedownloadTask();
            this.timerTask.fragment.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.timerTask.fragment.link});
        }
    }
}
