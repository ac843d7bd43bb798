/*
 * Passes the email field's text, unchanged and possibly empty, to the recovery screen's
 * presenter.recoverPassword; nothing is checked here.
 */
package com.torsarel.municipal.ui.activities;

import android.view.View;

/**
 * Устанавливает соответствующий функционал на нажатие recover password
 */
class RecoverClickListener implements View.OnClickListener {

    final PasswordRecoveryActivity activity;

    RecoverClickListener(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String email = this.activity.emailField.getText().toString();
        this.activity.presenter.recoverPassword(email);
    }
}
