/*
 * Dismisses the owning LoginTask's dialog when the button is tapped after a failed login.
 */
package app.login;

import android.view.View;

class FailedButtonListener implements View.OnClickListener {

    final LoginTask owner;

    FailedButtonListener(LoginTask owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
