/*
 * Shows a loaded banner ad as the only child of its container.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class AdViewLoadedListener extends AdListener {
    final HomeSwipeAdapter homeFragment;
    final RelativeLayout adLayout;
    final AdView adView;

    AdViewLoadedListener(HomeSwipeAdapter homeFragment, RelativeLayout adLayout, AdView adView) {
        this.homeFragment = homeFragment;
        this.adLayout = adLayout;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Clearing first detaches adView if it is already here, so addView does not find it still
        // attached to a parent.
        this.adLayout.removeAllViews();
        this.adLayout.addView(this.adView);
    }
}
