// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request carries nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdRequest {
    private AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        // Always true here, where the SDK checks whether this device was added as a test device.
        return true;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
