/*
 * Sends the five registration fields from the first registration activity to an account-layer
 * contract, passing this presenter as the callback and the activity last. The contract's outcome
 * decides the next screen. A created user goes to login, while an updated user goes on to the
 * second registration screen, each carrying the account. The five failure callbacks all show their
 * message through the same activity error display.
 */
package app.ui.presenter;

import com.torsarel.municipal.ui.activities.RegisterFirstActivity;

import app.account.RegisterContract;

import app.data.model.UserAccount;

public class RegisterPresenter implements RegisterActions,
        RegisterContract.RegisterCallback {

    private final RegisterFirstActivity activity;
    private final RegisterContract contract;

    public RegisterPresenter(RegisterFirstActivity activity) {
        this.activity = activity;
        this.contract = new app.account.RegisterPresenter();
    }

    @Override
    public void register(String username, String email, String password, String passwordConfirmation, String indicative) {
        contract.register(username, email, password, passwordConfirmation, indicative, this, this.activity);
    }

    @Override
    public void onUserCreated(UserAccount account) {
        this.activity.goToLogin(account);
    }

    @Override
    public void onUserUpdated(UserAccount updatedUser) {
        this.activity.goToRegisterSecond(updatedUser);
    }

    @Override
    public void onRegisterFailed(String message) {
        activity.showError(message);
    }

    @Override
    public void onEmptyFields(String message) {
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
    public void onInvalidPassword(String message) {
        activity.showError(message);
    }
}
