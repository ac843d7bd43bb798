/*
 * Runnable that, on the owning OddsFragment, creates an interstitial in its backupInterstitial
 * field using the fragment's context, loads it with a default request and attaches a close
 * listener built with this task, but only while "gameShowed" is false.
 */
package app.club.ui;

import com.torsarel.municipal.models.storage.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Loads an interstitial unless the game was already shown
class DelayedAdTask implements Runnable {

    final OddsFragment owner;

    DelayedAdTask(OddsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Requires "gameShowed" to be set in the app store, since the cast unboxes it.
        if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {
            owner.backupInterstitial = new InterstitialAd(owner.context);
            owner.backupInterstitial.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            owner.backupInterstitial.loadAd(new AdRequest.Builder().build());
            owner.backupInterstitial.setAdListener(new SecondaryInterstitialAdCloseListener(this));
        }
    }
}
