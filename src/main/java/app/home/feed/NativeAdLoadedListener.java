/*
 * Ad listener for the native express ad built by the feed adapter. When the ad loads, it replaces
 * whatever the holder layout contains with the ad view, then logs whether the ad carries video.
 * The controller passed in is that ad view's own, so the check describes the ad that just loaded.
 */
package app.home.feed;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;

class NativeAdLoadedListener extends AdListener {
    final NativeExpressAdView nativeAdView;
    final VideoController videoController;
    final FeedAdapter adapter;
    final RelativeLayout layout;

    NativeAdLoadedListener(FeedAdapter adapter, RelativeLayout layout, NativeExpressAdView nativeAdView,VideoController videoController) {
        this.nativeAdView = nativeAdView;
        this.videoController = videoController;
        this.adapter = adapter;
        this.layout = layout;
    }

    /**
     * Called when an ad is received.
     */
    @Override
    public void onAdLoaded() {
        // Clearing first means a rebound holder shows only the latest loaded ad.
        layout.removeAllViews();
        layout.addView(nativeAdView);

        // Log whether the received ad has video content.
        if (videoController.hasVideoContent()) {
            Log.d("mobile_ADS", "Received an ad that contains a video asset.");
        } else {
            Log.d("mobile_ADS", "Received an ad that does not contain a video asset.");
        }
    }
}
