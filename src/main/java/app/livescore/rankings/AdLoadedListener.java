/*
 * Swaps a loaded native express ad into its container and logs whether the ad carries video
 * content. The video controller is passed in at construction, so it must belong to the same ad
 * view.
 */
package app.livescore.rankings;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;

class AdLoadedListener extends AdListener {

  final VellaRioAdapter owner;
  final RelativeLayout layout;
  final NativeExpressAdView adView;
  final VideoController videoController;

  AdLoadedListener(VellaRioAdapter owner, RelativeLayout layout, NativeExpressAdView adView,
      VideoController videoController) {

    super();

    this.owner = owner;
    this.layout = layout;
    this.adView = adView;
    this.videoController = videoController;
  }

  @Override public void onAdLoaded() {
    // Clearing first makes the ad replace whatever the container showed instead of stacking beside
    // it. addView throws if adView still has another parent.
    layout.removeAllViews();
    layout.addView(adView);
    String text =
        videoController.hasVideoContent() ? "Received an ad that contains a video asset."
            : "Received an ad that does not contain a video asset.";
    Log.d("mobile_ADS", text);
  }
}
