package app.livescore.rankings;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h_2;

/**
 * Listener that puts a banner ad view into its container.
 */
class BannerAdListener extends c_2 {

  final VellaRioAdapter owner;
  final RelativeLayout layout;
  final h_2 adView;

  BannerAdListener(VellaRioAdapter owner, RelativeLayout layout, h_2 adView) {

    super();

    this.owner = owner;
    this.layout = layout;
    this.adView = adView;
  }

  @Override public void L() {
    super.L();

    // Clearing first leaves the container holding only this ad view.
    layout.removeAllViews();
    layout.addView(adView);
  }
}
