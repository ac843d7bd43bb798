/*
 * Dismisses the owning LoginTask's dialog when the button is tapped after a cancelled login.
 */
package app.login;

import android.view.View;

class CancelledButtonListener implements View.OnClickListener {

    final LoginTask owner;

    CancelledButtonListener(LoginTask owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
