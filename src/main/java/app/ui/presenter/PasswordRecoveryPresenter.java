/*
 * Forwards a recovery request from the recovery activity to an account-layer contract and maps its
 * callbacks back. The contract is given this presenter twice, along with the activity and the
 * email. On success the activity moves to login with the returned account. Each failure, whether
 * server, empty fields, network or invalid email, shows its message through the same error
 * display.
 */
package app.ui.presenter;

import com.torsarel.municipal.ui.activities.PasswordRecoveryActivity;

import app.account.PasswordRecoveryContract;

import app.data.model.UserAccount;

public class PasswordRecoveryPresenter implements PasswordRecoveryActions,
        PasswordRecoveryContract.RecoveryCallback {

    private final PasswordRecoveryActivity activity;
    private final PasswordRecoveryContract contract;

    public PasswordRecoveryPresenter(PasswordRecoveryActivity activity) {
        this.activity = activity;
        this.contract = new app.account.PasswordRecoveryPresenter();
    }

    @Override
    public void recoverPassword(String email) {
        contract.requestRecovery(this, activity, email, this);
    }

    @Override
    public void onRecoverySuccess(UserAccount account) {
        this.activity.goToLogin(account);
    }

    @Override
    public void onServerError(String message) {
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
}
