/*
 * Swaps a banner ad into its row container once the ad has loaded; until that callback fires, the
 * container keeps whatever it already holds.
 */
package com.torsarel.municipal.ui.adapters.liveScoreDetails;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {

    final GameListAdapter outer;
    final RelativeLayout container;
    final AdView adView;

    BannerAdListener(GameListAdapter adapter, RelativeLayout relativeLayout, AdView adView) {
        this.outer = adapter;
        this.container = relativeLayout;
        this.adView = adView;
    }

    // Replaces the container's contents with the ad view.
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Clearing first leaves the ad as the only child, and re-adding a view that already has a
        // parent would throw.
        container.removeAllViews();
        container.addView(adView);
    }
}
