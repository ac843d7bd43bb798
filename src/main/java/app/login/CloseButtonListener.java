/*
 * Dismisses the owning LoginTask's dialog when its close button is tapped.
 */
package app.login;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    final LoginTask owner;

    CloseButtonListener(LoginTask owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
