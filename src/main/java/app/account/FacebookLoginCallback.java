package app.account;

import android.os.Bundle;

import com.torsarel.municipal.ui.activities.GuestActivity;
import com.facebook.E;
import com.facebook.login.L;

/**
 * Callback invoked when the Facebook login dialog completes.
 */
class FacebookLoginCallback implements com.facebook.n<L> {

    final FacebookLoginImpl parent;
    final GuestActivity activity;

    FacebookLoginCallback(FacebookLoginImpl parent, GuestActivity activity) {
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public void a(L loginResult) {
        E request = E.a(loginResult.a(), new FacebookProfileCallback(this));
        Bundle params = new Bundle();
        // Only these fields are requested. The profile callback turns any field that is not
        // returned into an empty string.
        params.putString("fields", "email, locale, first_name, last_name, picture");
        request.a(params);
        request.c();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void a(com.facebook.p error) {
        parent.view.showMessage(error.getMessage());
    }
}
