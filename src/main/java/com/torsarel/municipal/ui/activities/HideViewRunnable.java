/*
 * When run, sets MainActivity's notification layout to GONE so it stops taking space;
 * HideProgressRunnable does the same.
 */
package com.torsarel.municipal.ui.activities;

import android.view.View;

class HideViewRunnable implements Runnable {

    final MainActivity activity;

    HideViewRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.notificationLayout.setVisibility(View.GONE);
    }
}
