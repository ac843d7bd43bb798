/*
 * Submits a three-field form from a history fragment through a contact interactor and shows the
 * outcome on that fragment. onSubmit reads the raw text of the three fields and passes it on with
 * this presenter, which the interactor receives as its callback. Each failure callback shows its
 * message as an error, while success shows it as a plain message. The navigation methods forward
 * straight to the fragment.
 */
package app.ui.presenter;

import android.widget.EditText;

import app.account.ContactInteractor;
import app.account.ContactInteractorImpl;
import app.club.ui.HistoryFragment;

public class LoginPresenter implements LoginActions,
        ContactInteractor.ContactCallback {

    private final HistoryFragment view;
    private final ContactInteractor model;

    public LoginPresenter(HistoryFragment view) {
        this.view = view;
        this.model = new ContactInteractorImpl();
    }

    @Override
    public void openNextScreen() {
        view.goToNextScreen();
    }

    @Override
    public void onSubmit(EditText emailEdit, EditText passwordEdit, EditText optionalField) {
        // The text is passed on untrimmed and unchecked; this class does no validation of its own.
        String email = emailEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String name = optionalField.getText().toString();

        model.sendMessage(view.getContext(), this, email, password, name, this);
    }

    @Override
    public void openHome() {
        view.goToHome();
    }

    @Override
    public void openRecovery() {
        view.goToRecovery();
    }

    @Override
    public void onServerError(String message) {
        view.showError(message);
    }

    @Override
    public void onMissingFields(String message) {
        view.showError(message);
    }

    @Override
    public void onNetworkError(String message) {
        view.showError(message);
    }

    @Override
    public void onInvalidEmail(String message) {
        view.showError(message);
    }

    @Override
    public void onSuccess(String message) {
        view.showMessage(message);
    }
}
