/*
 * Moves the banner pager one page per call and bounces between the ends: it goes forward while
 * autoScroll is true and back while it is false. With three pages the shown page runs 0, 1, 2, 1,
 * 0, 1, and so on.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

class AutoSlideRunnable implements Runnable {
    final AutoSlideTimerTask timerTask;

    AutoSlideRunnable(AutoSlideTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    public void run() {
        if (this.timerTask.homeFragment.autoScroll) {
            // This tests the pager's current page but moves to bannerIndex, so the two are meant
            // to stay equal.
            if (this.timerTask.homeFragment.viewPager.getCurrentItem() + 1 < this.timerTask.homeFragment.viewPager.getAdapter().getCount()) {
                this.timerTask.homeFragment.bannerIndex ++;
                this.timerTask.homeFragment.viewPager.setCurrentItem(this.timerTask.homeFragment.bannerIndex, true);
                return;
            } else if (this.timerTask.homeFragment.viewPager.getCurrentItem() + 1 == this.timerTask.homeFragment.viewPager.getAdapter().getCount()) {
                this.timerTask.homeFragment.bannerIndex --;
                this.timerTask.homeFragment.viewPager.setCurrentItem(this.timerTask.homeFragment.bannerIndex, true);
                this.timerTask.homeFragment.autoScroll = false;
                return;
            } else {
                return;
            }
        }
        NewsHomeFragment newsHomeFragment = this.timerTask.homeFragment;
        newsHomeFragment.bannerIndex--;
        this.timerTask.homeFragment.viewPager.setCurrentItem(this.timerTask.homeFragment.bannerIndex, true);
        // Reaching page 0 turns forward mode back on.
        if (this.timerTask.homeFragment.bannerIndex == 0) {
            this.timerTask.homeFragment.autoScroll = true;
        }
    }
}
