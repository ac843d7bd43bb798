package app.club.ui;

import com.google.android.gms.ads.AdListener;

/**
 * Acts only on onAdLoaded, showing the interstitial the task loaded (its owner's
 * backupInterstitial) once it reports loaded.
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
        if (task.owner.backupInterstitial.isLoaded()) {
            task.owner.backupInterstitial.show();
        }
    }
}
