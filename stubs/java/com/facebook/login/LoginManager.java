// Stand-in for the Facebook SDK's sign-in. No Facebook service is reached: the sign-in hands back
// the profile a test gives it with answerNextLogin(profile), a cancel when nothing was given (or
// answerNextLogin(null)), or an error when asked with failNextLogin(message). The outcome reaches
// the callback registered with registerCallback, on the main thread after the call, as a real
// sign-in's result arrives after the login screen.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private CallbackManager.Impl callbackManager;
    private JSONObject nextProfile;
    private String nextError;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void answerNextLogin(JSONObject profile) {
        nextProfile = profile;
        nextError = null;
    }

    public void failNextLogin(String message) {
        nextProfile = null;
        nextError = message;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = (CallbackManager.Impl) callbackManager;
        this.callbackManager.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The activity and permissions are ignored and no login screen opens; each answer a test
        // sets serves one sign-in only.
        final JSONObject profile = nextProfile;
        final String error = nextError;
        nextProfile = null;
        nextError = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callbackManager == null || callbackManager.callback == null) {
                    return;
                }
                FacebookCallback<LoginResult> callback = callbackManager.callback;
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (profile == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new LoginResult(new AccessToken(profile)));
                }
            }
        });
    }

    /**
     * Does nothing here, where the SDK's logOut clears the current access token and profile.
     */
    public void logOut() {
    }
}
