/*
 * Hides the notification layout of MainActivity, reached through the adapter's context, which must
 * be that activity for the cast to succeed.
 */
package com.torsarel.municipal.ui.adapters.liveScoreDetails;

import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

class HideMainViewRunnable implements Runnable {

    final GameListAdapter outer;

    HideMainViewRunnable(GameListAdapter adapter) {
        outer = adapter;
    }

    @Override
    public void run() {
        ((MainActivity)outer.context).notificationLayout.setVisibility(View.GONE);
    }
}
