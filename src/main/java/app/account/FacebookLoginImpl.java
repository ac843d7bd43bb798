/*
 * Stores the presenter in a package-visible field that the login callbacks read. It then registers
 * a new FacebookLoginCallback with the SDK's LoginManager for the given CallbackManager.
 */
package app.account;

import com.torsarel.municipal.ui.activities.GuestActivity;
import com.facebook.login.LoginManager;

import app.ui.presenter.GuestLoginPresenter;

public class FacebookLoginImpl implements FacebookLogin {

    GuestLoginPresenter view;

    @Override
    public void login(com.facebook.CallbackManager manager, GuestActivity guestActivity, GuestLoginPresenter loginPresenterctivity) {
        this.view = loginPresenterctivity;
        LoginManager.getInstance().registerCallback(manager,  new FacebookLoginCallback(this, guestActivity));
    }
}
