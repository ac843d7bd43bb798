package app.vellario.ads;

import com.google.android.gms.ads.c_2;

/**
 * Reaches the interstitial through the runnable's fragment, so that field must already be set.
 */
class AdLoadedListener extends c_2 {

    final LoadAdRunnable fragment;

    AdLoadedListener(LoadAdRunnable fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void L() {
        super.L();

        if (fragment.fragment.interstitialAd.b())
            fragment.fragment.interstitialAd.c();
    }
}
