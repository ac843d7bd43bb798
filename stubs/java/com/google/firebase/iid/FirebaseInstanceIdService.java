// Stand-in for Firebase instance ids (com.google.firebase.iid): a plain Service whose
// onTokenRefresh the host (or a test) calls when a token is handed out.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
