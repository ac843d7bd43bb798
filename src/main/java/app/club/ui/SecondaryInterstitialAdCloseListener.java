package app.club.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Acts only on onAdLoaded, showing the game interstitial of the task's owner once it reports
 * loaded.
 */
class SecondaryInterstitialAdCloseListener extends AdListener {

    final DelayedAdTask task;

    SecondaryInterstitialAdCloseListener(DelayedAdTask task) {
        this.task = task;
    }

    // Shows the game interstitial as soon as it has finished loading
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (task.owner.gameInterstitialAd.isLoaded()) {
            task.owner.gameInterstitialAd.show();
        }
    }
}
