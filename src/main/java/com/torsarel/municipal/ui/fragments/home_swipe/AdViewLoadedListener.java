package com.torsarel.municipal.ui.fragments.home_swipe;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.h_2;

class AdViewLoadedListener extends com.google.android.gms.ads.c_2 {
    final HomeSwipeAdapter homeFragment;
    final RelativeLayout adLayout;
    final h_2 adView;

    AdViewLoadedListener(HomeSwipeAdapter homeFragment, RelativeLayout adLayout, h_2 adView) {
        this.homeFragment = homeFragment;
        this.adLayout = adLayout;
        this.adView = adView;
    }

    /**
     * The layout is cleared before adding so it holds only this ad, and the same adView can be
     * added again on a later call.
     */
    @Override
    public void L() {
        super.L();
        this.adLayout.removeAllViews();
        this.adLayout.addView(this.adView);
    }
}
