package com.torsarel.municipal.ui.adapters.liveScoreDetails;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h_2;

class BannerAdListener extends c_2 {

    final GameListAdapter outer;
    final RelativeLayout container;
    final h_2 adView;

    BannerAdListener(GameListAdapter adapter, RelativeLayout relativeLayout, h_2 adView) {
        this.outer = adapter;
        this.container = relativeLayout;
        this.adView = adView;
    }

    // Replaces the container's contents with the ad view.
    @Override
    public void L() {
        super.L();
        // Clearing first makes the ad the only child; re-adding it here would otherwise fail, as
        // addView rejects a view with a parent.
        container.removeAllViews();
        container.addView(adView);
    }
}
