package app.club.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Acts only on onAdLoaded, showing the odds screen's interstitialAd; close events are not handled
 * here.
 */
class InterstitialAdCloseListener extends AdListener {

    final OddsFragment screen;

    InterstitialAdCloseListener(OddsFragment screen) {
        this.screen = screen;
    }

    // Shows the interstitial as soon as it has finished loading
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (screen.interstitialAd.isLoaded()) {
            screen.interstitialAd.show();
        }
    }
}
