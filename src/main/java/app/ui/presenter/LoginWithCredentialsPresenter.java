/*
 * Passes a username and password from the login activity to a login interactor and turns its
 * callbacks into screen changes. The presenter is passed twice, in the first and fourth argument
 * positions, along with the activity. Success opens the main screen. Each of the five failure
 * callbacks shows its message through the same error display, so they differ only in their message
 * text.
 */
package app.ui.presenter;

import com.torsarel.municipal.ui.activities.LoginActivity;

import app.account.LoginInteractor;
import app.account.LoginInteractorImpl;

public class LoginWithCredentialsPresenter implements CredentialsLogin,
        LoginInteractor.LoginCallback {

    private final LoginActivity activity;
    private final LoginInteractor interactor;

    public LoginWithCredentialsPresenter(LoginActivity activity) {
        this.activity = activity;
        this.interactor = new LoginInteractorImpl();
    }

    @Override
    public void login(String username, String password) {
        interactor.login(this, username, password,this, this.activity);
    }

    @Override
    public void onSuccess() {
        activity.goToMain();
    }

    @Override
    public void onServerError(String message) {
        activity.showError(message);
    }

    @Override
    public void onMissingFields(String message) {
        activity.showError(message);
    }

    @Override
    public void onNetworkError(String message) {
        activity.showError(message);
    }

    @Override
    public void onInvalidEmail(String message) {
        activity.showError(message);
    }

    @Override
    public void onPasswordFormatError(String message) {
        activity.showError(message);
    }
}
