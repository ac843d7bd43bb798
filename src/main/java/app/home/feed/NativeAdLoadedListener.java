package app.home.feed;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.q;
import com.google.android.gms.ads.v;

/**
 * Puts a loaded native ad into its row holder, replacing whatever view was shown there before.
 */
class NativeAdLoadedListener extends c_2 {
    final q nativeAdView;
    final v videoController;
    final FeedAdapter adapter;
    final RelativeLayout layout;

    NativeAdLoadedListener(FeedAdapter adapter, RelativeLayout layout, q nativeAdView,v videoController) {
        this.nativeAdView = nativeAdView;
        this.videoController = videoController;
        this.adapter = adapter;
        this.layout = layout;
    }

    /**
     * Called when an ad is received.
     */
    @Override
    public void L() {
        // Cleared before adding so a rebound row never stacks two ad views.
        layout.removeAllViews();
        layout.addView(nativeAdView);

        // Log whether the received ad has video content.
        if (videoController.a()) {
            Log.d("mobile_ADS", "Received an ad that contains a video asset.");
        } else {
            Log.d("mobile_ADS", "Received an ad that does not contain a video asset.");
        }
    }
}
