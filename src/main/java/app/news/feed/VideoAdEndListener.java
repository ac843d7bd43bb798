/*
 * Video lifecycle callback registered by NewsAdapter.bindVideoAd; it only logs under the
 * "mobile_ADS" tag when the ad's video finishes.
 */
package app.news.feed;

import android.util.Log;

import com.google.android.gms.ads.VideoController;

class VideoAdEndListener extends VideoController.VideoLifecycleCallbacks {
    final NewsAdapter adapter;

    VideoAdEndListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onVideoEnd() {
        Log.d("mobile_ADS", "Video playback is finished.");
        super.onVideoEnd();
    }
}
