/*
 * Declares submitting a three-field form and navigating to the next, home or recovery screen.
 */
package app.ui.presenter;

import android.widget.EditText;

public interface LoginActions {

    void onSubmit(EditText emailEdit, EditText passwordEdit, EditText optionalField);
    void openNextScreen();
    void openHome();
    void openRecovery();
}
