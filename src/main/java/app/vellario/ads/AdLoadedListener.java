/*
 * Shows the interstitial ad held by the fragment behind a LoadAdRunnable as soon as that ad
 * reports it has loaded.
 */
package app.vellario.ads;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {

    final LoadAdRunnable fragment;

    AdLoadedListener(LoadAdRunnable fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        if (fragment.fragment.interstitialAd.isLoaded())
            fragment.fragment.interstitialAd.show();
    }
}
