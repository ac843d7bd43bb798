/*
 * Runnable that loads the game interstitial for the sports radar screen while the application
 * value "gameShowed" is not true. It creates a new interstitial, stores it in the screen's
 * gameInterstitialAd field, requests an ad for a fixed unit id and attaches a
 * SecondaryInterstitialAdListener, which shows the ad once it reports loaded.
 */
package app.club.ui;

import com.torsarel.municipal.models.storage.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdLoader implements Runnable {

    final SportsRadarFragment screen;

    InterstitialAdLoader(SportsRadarFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {

        // Only load the game interstitial if it has not been shown yet
        if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {
            // Each run replaces the screen's previous gameInterstitialAd.
            screen.gameInterstitialAd = new InterstitialAd(screen.context);
            screen.gameInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            screen.gameInterstitialAd.loadAd(new AdRequest.Builder().build());
            // The listener gets this loader and reads the interstitial through loader.screen, so
            // it always sees the instance stored last.
            screen.gameInterstitialAd.setAdListener(new SecondaryInterstitialAdListener(this));
        }
    }
}
