/*
 * Hides the activity's notification layout with GONE, so it also gives up its space. The
 * fragment's context must be a MainActivity, or the cast throws.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

class HideBottomBarRunnable implements Runnable {
    final NewsHomeFragment homeFragment;

    HideBottomBarRunnable(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void run() {
        ((MainActivity) this.homeFragment.context).notificationLayout.setVisibility(View.GONE);
    }
}
