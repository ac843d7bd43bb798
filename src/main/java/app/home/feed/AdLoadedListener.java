/*
 * Ad listener that waits for the banner ad view to finish loading, then clears the holder layout
 * and adds the ad view to it. Until then, the slot keeps whatever it already showed.
 */
package app.home.feed;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdLoadedListener extends AdListener {
    final AdView adView;
    final RelativeLayout layout;
    final FeedAdapter adapter;

    AdLoadedListener(FeedAdapter adapter, RelativeLayout layout, AdView adView) {
        this.adapter = adapter;
        this.layout = layout;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.removeAllViews();
        layout.addView(adView);
    }
}
