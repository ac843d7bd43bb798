/*
 * Runnable that asks the adapter's hosting MainActivity to schedule a refresh. The adapter's
 * context must be a MainActivity.
 */
package app.home.feed;

import com.torsarel.municipal.ui.activities.MainActivity;

class DelayedMainRefresh implements Runnable {
    final FeedAdapter adapter;

    DelayedMainRefresh(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ((MainActivity) adapter.context).scheduleRefresh();
    }
}
