package app.account;

import com.torsarel.municipal.ui.activities.GuestActivity;

import app.ui.presenter.GuestLoginPresenter;

/**
 * Handles Facebook authentication. Registers a login callback with the
 * Facebook SDK and fetches the user profile on success.
 */
public interface FacebookLogin {

    /**
     * Registers the Facebook login callback.
     *
     * @param callbackManager  the Facebook SDK callback manager
     * @param guestActivity    activity from which the login is initiated
     * @param loginPresenter   presenter to notify of login result
     */
    void login(com.facebook.CallbackManager callbackManager, GuestActivity guestActivity, GuestLoginPresenter loginPresenter);

    /**
     * Declares no methods. FacebookLoginImpl reports results through the GuestLoginPresenter
     * instead.
     */
    interface FacebookLoginListener {
    }
}
