/*
 * Shows a loaded native express ad as the only child of its container, then logs under
 * "mobile_ADS" whether the ad's video controller reports video content.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.util.Log;
import android.widget.RelativeLayout;

class NativeAdLoadedListener extends com.google.android.gms.ads.AdListener {
    final HomeSwipeAdapter homeFragment;
    final RelativeLayout adLayout;
    final com.google.android.gms.ads.NativeExpressAdView nativeAdView;
    final com.google.android.gms.ads.VideoController nativeAd;

    NativeAdLoadedListener(HomeSwipeAdapter homeFragment, RelativeLayout adLayout, com.google.android.gms.ads.NativeExpressAdView nativeAdView, com.google.android.gms.ads.VideoController nativeAd) {
        this.homeFragment = homeFragment;
        this.adLayout = adLayout;
        this.nativeAdView = nativeAdView;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded() {
        // Removing all views first detaches nativeAdView if it is already in the layout, so
        // addView does not hit a view that still has a parent.
        this.adLayout.removeAllViews();
        this.adLayout.addView(this.nativeAdView);
        Log.d("mobile_ADS", this.nativeAd.hasVideoContent() ? "Received an ad that contains a video asset." : "Received an ad that does not contain a video asset.");
    }
}
