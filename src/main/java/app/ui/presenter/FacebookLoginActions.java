/*
 * Declares starting a login and handling a result from a Facebook SDK callback manager.
 */
package app.ui.presenter;

public interface FacebookLoginActions {

    void startLogin();
    void onFacebookResult(com.facebook.CallbackManager callbackManager);
}
