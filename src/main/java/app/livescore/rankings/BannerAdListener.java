/*
 * Waits for a banner ad to finish loading, then clears its container and adds the ad view. Until
 * then, the container keeps whatever it already showed.
 */
package app.livescore.rankings;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {

  final VellaRioAdapter owner;
  final RelativeLayout layout;
  final AdView adView;

  BannerAdListener(VellaRioAdapter owner, RelativeLayout layout, AdView adView) {

    super();

    this.owner = owner;
    this.layout = layout;
    this.adView = adView;
  }

  @Override public void onAdLoaded() {
    super.onAdLoaded();

    layout.removeAllViews();
    layout.addView(adView);
  }
}
