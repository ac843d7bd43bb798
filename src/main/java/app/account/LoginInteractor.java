package app.account;

import com.torsarel.municipal.ui.activities.LoginActivity;

import app.ui.presenter.LoginWithCredentialsPresenter;

/**
 * Handles credential-based login logic. Validates input (email format, password
 * length, non-empty fields) and dispatches a {@link app.remote2.LoginTask} to perform
 * the network request.
 *
 * <p>Typical usage:
 * <pre class="prettyprint">
 * loginInteractor.login(presenter, email, password, new LoginCallback() {
 *     public void onSuccess() { }
 *     public void onServerError(String message) { }
 *     // ...
 * }, loginActivity);
 * </pre>
 */
public interface LoginInteractor {

    /**
     * Validates credentials and, if valid, dispatches the login request.
     *
     * @param loginPresenter the presenter to notify of the outcome
     * @param email          the user-supplied email address
     * @param password       the user-supplied password
     * @param loginCallback  callback to report validation errors
     * @param activity       the activity for launching the network task
     */
    void login(LoginWithCredentialsPresenter loginPresenter, String email, String password, LoginCallback loginCallback, LoginActivity activity);

    /**
     * Callback interface for login validation and network response.
     *
     * <p>Typical usage:
     * <pre class="prettyprint">
     * loginInteractor.login(presenter, email, password, new LoginCallback() {
     *     public void onSuccess() {
     *         // navigate to next screen
     *     }
     *     public void onServerError(String message) {
     *         showError(message);
     *     }
     *     // ...
     * }, activity);
     * </pre>
     */
    interface LoginCallback {
        /**
         * Called when email or password is empty. The text comes from appTerms, with a Spanish
         * fallback.
         */
        void onMissingFields(String error);
        void onInvalidEmail(String error);
        /**
         * Called when the password is shorter than 6 characters; only that minimum is checked.
         */
        void onPasswordFormatError(String error);
        /**
         * Called before any field validation when no network is available.
         */
        void onNetworkError(String error);
        /**
         * Receives the first line of the server reply when that line is not exactly OK.
         */
        void onServerError(String message);
        /**
         * Called when the first line of the reply equals OK.
         */
        void onSuccess();
    }
}
