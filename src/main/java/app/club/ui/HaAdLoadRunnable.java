/*
 * Builds an interstitial ad for a SportsRadarFragment and starts loading it, storing it in the
 * fragment's gameInterstitialAd field so the fragment can show it later; ad events go to an
 * AdCallback that is given this runnable.
 */
package app.club.ui;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class HaAdLoadRunnable implements Runnable {
    final SportsRadarFragment fragment;
    final View anchorView;
    HaAdLoadRunnable(SportsRadarFragment f, View view){
        this.fragment=f;
        this.anchorView=view;
    }

    @Override
    public void run() {
        // Each run replaces any ad already held in the fragment field, using the anchor view's
        // context.
        fragment.gameInterstitialAd = new InterstitialAd(anchorView.getContext());
        fragment.gameInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        fragment.gameInterstitialAd.loadAd(new AdRequest.Builder().build());
        fragment.gameInterstitialAd.setAdListener(new AdCallback(this));
    }
}
