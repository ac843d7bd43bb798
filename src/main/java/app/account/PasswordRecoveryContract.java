/*
 * Declares the password-recovery request and the callback that reports its outcome: missing or
 * malformed email, network or server error, or success with the resulting UserAccount.
 */
package app.account;

import com.torsarel.municipal.ui.activities.PasswordRecoveryActivity;

import app.data.model.UserAccount;
import app.ui.presenter.PasswordRecoveryActions;

public interface PasswordRecoveryContract {
    interface RecoveryCallback {
        void onEmptyFields(String message);
        void onRecoverySuccess(UserAccount user);
        void onServerError(String message);
        void onNetworkError(String message);
        void onInvalidEmail(String message);
    }

    void requestRecovery(PasswordRecoveryActions view, PasswordRecoveryActivity activity, String email, RecoveryCallback callback);

}
