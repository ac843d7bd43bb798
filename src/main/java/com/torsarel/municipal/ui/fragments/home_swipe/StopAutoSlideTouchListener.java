package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.MotionEvent;
import android.view.View;

class StopAutoSlideTouchListener implements View.OnTouchListener {
    final NewsHomeFragment homeFragment;

    StopAutoSlideTouchListener(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Any touch on the pager stops auto sliding for good, because the timer and handler are
     * dropped rather than paused.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.homeFragment.slideTimer != null) {
            this.homeFragment.slideTimer.cancel();
            this.homeFragment.slideTimer.purge();
            this.homeFragment.slideTimer = null;
        }
        if (this.homeFragment.slideTask != null) {
            this.homeFragment.slideTask.cancel();
        }
        if (this.homeFragment.handler != null) {
            this.homeFragment.handler.removeCallbacks(null);
            this.homeFragment.handler = null;
        }
        // Returning false leaves the touch for the view's own handling.
        return false;
    }
}
