/*
 * Declares a login entry point that takes a username and a password.
 */
package app.ui.presenter;

public interface CredentialsLogin {

    void login(String username, String password);
}
