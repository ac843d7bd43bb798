/*
 * Hides the main activity's notification bar when run; the host's context must be a MainActivity,
 * or the cast throws.
 */
package app.matches.ui;

import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

class HideNavBarRunnable implements Runnable {
    final SponsorPredictionFragment host;

    HideNavBarRunnable(SponsorPredictionFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        ((MainActivity) this.host.context).notificationLayout.setVisibility(View.GONE);
    }
}
