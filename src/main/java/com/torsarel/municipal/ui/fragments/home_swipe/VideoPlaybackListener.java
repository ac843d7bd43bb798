/*
 * Logs under the "mobile_ADS" tag when a native ad's video finishes playing, then defers to the
 * default callback.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.util.Log;

class VideoPlaybackListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final HomeSwipeAdapter homeFragment;

    VideoPlaybackListener(HomeSwipeAdapter homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onVideoEnd() {
        Log.d("mobile_ADS", "Video playback is finished.");
        super.onVideoEnd();
    }
}
