/*
 * Ad listener built by NewsAdapter.bindVideoAd for a native express ad row. It keeps the row's
 * container, the ad view and the VideoController taken from that view, so that once loading
 * finishes it can place the loaded view in the row and ask the controller whether the ad carries
 * video. Nothing from the ad appears in the row before that callback.
 */
package app.news.feed;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;

class VideoAdListener extends AdListener {
    final NewsAdapter adapter;
    final RelativeLayout container;
    final NativeExpressAdView videoAdView;
    final VideoController videoController;

    VideoAdListener(NewsAdapter adapter, RelativeLayout layout, NativeExpressAdView adView, VideoController controller) {
        this.adapter = adapter;
        this.container = layout;
        this.videoAdView = adView;
        this.videoController = controller;
    }

    /**
     * Empties the row's container and adds the ad view, then logs whether videoController.hasVideoContent()
     * reports a video asset.
     */
    @Override
    public void onAdLoaded() {
        container.removeAllViews();
        container.addView(this.videoAdView);

        String logMessage = this.videoController.hasVideoContent()
                ? "Received an ad that contains a video asset."
                : "Received an ad that does not contain a video asset.";
        Log.d("mobile_ADS", logMessage);
    }
}
