/*
 * Declares a request to recover the password for a given email address.
 */
package app.ui.presenter;

public interface PasswordRecoveryActions {
    void recoverPassword(String email);

}
