/*
 * On each Timer tick, posts a slide step to the fragment's handler, so the pager changes on the
 * handler's thread.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import java.util.TimerTask;

class AutoSlideTimerTask extends TimerTask {
    final NewsHomeFragment homeFragment;

    AutoSlideTimerTask(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void run() {
        this.homeFragment.handlerBanner.post(new AutoSlideRunnable(this));
    }
}
