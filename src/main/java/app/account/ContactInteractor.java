/*
 * Defines how a contact message is sent. The implementation checks the email, name and text, then
 * reports through ContactCallback: a missing field, a bad email, a network or server error, or
 * success.
 */
package app.account;

import android.content.Context;

import app.ui.presenter.LoginPresenter;

public interface ContactInteractor {
    void sendMessage(Context context ,LoginPresenter loginPresenter,String email,  String name, String text , ContactCallback contactCallback);

    /**
     * Callback interface for form validation and network response.
     */
    interface ContactCallback {
        void onMissingFields(String error);
        void onInvalidEmail(String error);
        void onNetworkError(String error);
        void onServerError(String message);
        void onSuccess(String message);
    }
}
