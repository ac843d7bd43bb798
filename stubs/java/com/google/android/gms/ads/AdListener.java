// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves:
// called members only. No ad network is reached.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
