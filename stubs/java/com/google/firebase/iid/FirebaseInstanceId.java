// Stand-in for Firebase instance ids: one token per process, made on first request.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            // Random local id, unlike Firebase's server-issued token.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
