/*
 * When run, sets MainActivity's notification layout to GONE, exactly as HideViewRunnable does.
 */
package com.torsarel.municipal.ui.activities;

import android.view.View;

class HideProgressRunnable implements Runnable {

    final MainActivity activity;

    HideProgressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.notificationLayout.setVisibility(View.GONE);
    }
}
