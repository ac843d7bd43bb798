/*
 * Listener that, once an ad finishes loading, shows the interstitial ad held by the fragment
 * reached through HaAdLoadRunnable.
 */
package app.club.ui;

class AdCallback extends com.google.android.gms.ads.AdListener {
    /**
     * Gives access to the fragment whose gameInterstitialAd is shown.
     */
    final HaAdLoadRunnable runnable;

    AdCallback(HaAdLoadRunnable adLoadRunnable) {
        this.runnable = adLoadRunnable;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        super.onAdLoaded();
        // show() is called only when isLoaded() returns true.
        if (this.runnable.fragment.gameInterstitialAd.isLoaded()) {
            this.runnable.fragment.gameInterstitialAd.show();
        }
    }
}
