// Stand-in for the Facebook SDK (com.facebook), a sign-in service no registry here serves.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        // Only sets a flag here; the SDK reads the app's Facebook settings and sets itself up in
        // this call.
        initialized = true;
    }
}
