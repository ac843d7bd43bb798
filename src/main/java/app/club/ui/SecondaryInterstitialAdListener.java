package app.club.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Set by InterstitialAdLoader; reaches the ad through loader.screen, so it shows
 * gameInterstitialAd rather than interstitialAd.
 */
class SecondaryInterstitialAdListener extends AdListener {

    final InterstitialAdLoader loader;

    SecondaryInterstitialAdListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    // Shows the game interstitial as soon as it has finished loading
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (loader.screen.gameInterstitialAd.isLoaded()) {
            loader.screen.gameInterstitialAd.show();
        }
    }
}
