/*
 * Opens PasswordRecoveryActivity from the login screen, which stays on the back stack; unlike the
 * guest listeners it plays no fade animation and writes no stored flag.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Устанавливает соответствующий функционал на нажатие recover password
 */
class LoginRecoveryClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRecoveryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(this.activity.getApplicationContext(),
                PasswordRecoveryActivity.class);
        this.activity.startActivity(intent);
    }
}
