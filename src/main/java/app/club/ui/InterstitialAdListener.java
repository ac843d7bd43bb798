package app.club.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Listener for the sports radar screen's interstitialAd; it only reacts to loading.
 */
class InterstitialAdListener extends AdListener {

    final SportsRadarFragment screen;

    InterstitialAdListener(SportsRadarFragment screen) {
        this.screen = screen;
    }

    // Shows the interstitial as soon as it has finished loading
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // show runs only when the ad reports itself loaded.
        if (screen.interstitialAd.isLoaded()) {
            screen.interstitialAd.show();
        }
    }
}
