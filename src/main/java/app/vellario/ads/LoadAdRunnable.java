/*
 * When run, creates and loads an interstitial ad for a VellaRioFragment unless the app store flag
 * "gameShowed" is set. The attached listener shows the ad once it has loaded.
 */
package app.vellario.ads;

import com.torsarel.municipal.models.storage.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class LoadAdRunnable implements Runnable {

    final VellaRioFragment fragment;

    LoadAdRunnable(VellaRioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {

            // Uses the root view's context, so it must run after onCreateView has set rootView.
            fragment.interstitialAd = new InterstitialAd(fragment.rootView.getContext());
            fragment.interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
            fragment.interstitialAd.loadAd(new AdRequest.Builder().build());
            fragment.interstitialAd.setAdListener(new AdLoadedListener(this));
        }
    }
}
