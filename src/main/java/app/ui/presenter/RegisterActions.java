/*
 * Declares registering a user from a name, an email, two password entries and an indicative value.
 */
package app.ui.presenter;

public interface RegisterActions {

    void register(String username, String email, String password, String passwordConfirmation, String indicative);

}
