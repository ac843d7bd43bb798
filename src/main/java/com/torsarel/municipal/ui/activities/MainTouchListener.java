/*
 * Locks MainActivity's drawer on every touch and returns false, leaving the event unconsumed so
 * the view still processes it normally.
 */
package com.torsarel.municipal.ui.activities;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.lockDrawer();
        return false;
    }
}
