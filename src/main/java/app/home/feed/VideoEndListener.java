/*
 * Video lifecycle callback for the native ads in the feed. When an ad's video finishes playing, it
 * logs and then calls the base implementation.
 */
package app.home.feed;

import android.util.Log;

import com.google.android.gms.ads.VideoController;

class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    final FeedAdapter adapter;

    VideoEndListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when the video is finished playing.
     */
    @Override
    public void onVideoEnd() {
        Log.d("mobile_ADS", "Video playback is finished.");
        super.onVideoEnd();
    }
}
