/*
 * Posted by NewsAdapter.openLink after it shows the web fragment; when run, it asks the adapter's
 * MainActivity to schedule a refresh.
 */
package app.news.feed;

import com.torsarel.municipal.ui.activities.MainActivity;

class ActivityRefreshRunnable implements Runnable {
    final NewsAdapter adapter;

    ActivityRefreshRunnable(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((MainActivity) this.adapter.context).scheduleRefresh();
    }
}
