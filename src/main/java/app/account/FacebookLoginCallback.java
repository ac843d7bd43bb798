/*
 * Receives the Facebook login result. On success it asks the Graph API for the user's own profile
 * with a fixed field list, and the reply goes to a FacebookProfileCallback that holds this object
 * to reach the activity and the presenter. Cancellation is ignored, and errors are shown through
 * the presenter stored on the parent.
 */
package app.account;

import android.os.Bundle;

import com.torsarel.municipal.ui.activities.GuestActivity;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

/**
 * Callback invoked when the Facebook login dialog completes.
 */
class FacebookLoginCallback implements com.facebook.FacebookCallback<LoginResult> {

    final FacebookLoginImpl parent;
    final GuestActivity activity;

    FacebookLoginCallback(FacebookLoginImpl parent, GuestActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(this));
        Bundle params = new Bundle();
        params.putString("fields", "email, locale, first_name, last_name, picture");
        request.setParameters(params);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        parent.view.showMessage(error.getMessage());
    }
}
