package app.account;

import com.torsarel.municipal.ui.activities.RegisterFirstActivity;

import app.data.model.UserAccount;

/**
 * Declares the sign-up request and the callback that reports its outcome: missing fields, invalid
 * email or password, network error, a failed registration, or the resulting UserAccount.
 */
public interface RegisterContract {
    interface RegisterCallback {
        void onEmptyFields(String message);
        void onRegisterFailed(String message);
        void onUserCreated(UserAccount user);
        void onUserUpdated(UserAccount user);
        void onInvalidPassword(String message);
        void onNetworkError(String message);
        void onInvalidEmail(String message);
    }

    void register(String email, String password, String firstName, String lastName,  String newsletter, RegisterCallback callback, RegisterFirstActivity activity);
}
