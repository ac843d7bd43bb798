package com.torsarel.municipal.pushnotifications;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Stores each new push token where PrefsHelper.getPushToken reads it ("push_token" in prefs.xml),
 * then sends the "registrationComplete" broadcast that MainActivity's receiver answers.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        getApplicationContext().getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).edit()
                .putString("push_token", token).commit();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}
