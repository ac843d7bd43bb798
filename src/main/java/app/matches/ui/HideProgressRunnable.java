/*
 * When run, hides the notification layout of the fragment's host activity; the cast requires that
 * context to be a MainActivity.
 */
package app.matches.ui;

import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

class HideProgressRunnable implements Runnable {
    final RankingFragment fragment;
    HideProgressRunnable(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((MainActivity) fragment.context).notificationLayout.setVisibility(View.GONE);
    }
}
