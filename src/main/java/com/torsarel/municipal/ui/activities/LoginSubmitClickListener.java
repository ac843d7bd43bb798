/*
 * Reads the email and password fields as plain strings and passes them, unchecked and possibly
 * empty, to the login screen's presenter.login.
 */
package com.torsarel.municipal.ui.activities;

import android.view.View;

/**
 * Передаёт введённые email и пароль на вход
 */
class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String email = this.activity.emailField.getText().toString();
        String password = this.activity.passwordField.getText().toString();
        this.activity.presenter.login(email, password);
    }
}
