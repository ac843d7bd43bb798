/*
 * Runnable that hides the notification layout by setting it GONE. It casts the owner's context to
 * MainActivity, so that context must be one.
 */
package app.bets.adapter;

import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

class HideBannerRunnable implements Runnable {
    final BetHistoryFragment owner;
    HideBannerRunnable(BetHistoryFragment owner) { this.owner = owner; }

    @Override
    public void run() {
        ((MainActivity)owner.context).notificationLayout.setVisibility(View.GONE);
    }
}
