/*
 * Hides MainActivity's notification layout; MatchesFragment.showNotification posts it 2500 ms
 * after showing a banner, which lets the next notification appear.
 */
package app.matches.ui;

import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

class HideNotificationRunnable implements Runnable {

    final MatchesFragment fragment;

    HideNotificationRunnable(MatchesFragment matchesFragment) {
        this.fragment = matchesFragment;
    }

    @Override
    public void run() {
        ((MainActivity) this.fragment.context).notificationLayout.setVisibility(View.GONE);
    }
}
