/*
 * Stops the banner auto-slide at the first touch. The Timer is cancelled, purged and dropped, the
 * task is cancelled and the handler is dropped, so the Timer schedules no further slide steps. The
 * null checks make later touches no-ops, and returning false lets the pager still handle the
 * touch.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.MotionEvent;
import android.view.View;

class StopAutoSlideTouchListener implements View.OnTouchListener {
    final NewsHomeFragment homeFragment;

    StopAutoSlideTouchListener(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.homeFragment.timerBanner != null) {
            this.homeFragment.timerBanner.cancel();
            this.homeFragment.timerBanner.purge();
            this.homeFragment.timerBanner = null;
        }
        if (this.homeFragment.timerTaskBanner != null) {
            this.homeFragment.timerTaskBanner.cancel();
        }
        if (this.homeFragment.handlerBanner != null) {
            this.homeFragment.handlerBanner.removeCallbacks(null);
            this.homeFragment.handlerBanner = null;
        }
        return false;
    }
}
