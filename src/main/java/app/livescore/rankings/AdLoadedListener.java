package app.livescore.rankings;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.q;
import com.google.android.gms.ads.v;

/**
 * Listener that shows a loaded ad view and logs whether it carries video.
 */
class AdLoadedListener extends c_2 {

  final VellaRioAdapter owner;
  final RelativeLayout layout;
  final q adView;
  final v videoController;

  AdLoadedListener(VellaRioAdapter owner, RelativeLayout layout, q adView,
      v videoController) {

    super();

    this.owner = owner;
    this.layout = layout;
    this.adView = adView;
    this.videoController = videoController;
  }

  @Override public void L() {
    // Clearing first leaves the container holding only this ad view, even if it fires more than
    // once.
    layout.removeAllViews();
    layout.addView(adView);
    String text =
        videoController.a() ? "Received an ad that contains a video asset."
            : "Received an ad that does not contain a video asset.";
    Log.d("mobile_ADS", text);
  }
}
