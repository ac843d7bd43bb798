// Stand-in for Google Mobile Ads (com.google.android.gms.ads): nothing to initialise here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
