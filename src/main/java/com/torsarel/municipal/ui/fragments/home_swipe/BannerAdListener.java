/*
 * Makes the ad container visible once its banner ad loads. Nothing is done on a failed load, so
 * the container keeps its earlier visibility.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;
import android.widget.RelativeLayout;

class BannerAdListener extends com.google.android.gms.ads.AdListener {
    final NewsHomeFragment homeFragment;
    final RelativeLayout adLayout;

    BannerAdListener(NewsHomeFragment homeFragment, RelativeLayout adLayout) {
        this.homeFragment = homeFragment;
        this.adLayout = adLayout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.adLayout.setVisibility(View.VISIBLE);
    }
}
