/*
 * Closes the owning task's dialog on the back key after a failed login, without consuming the key
 * event.
 */
package app.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FailedKeyListener implements DialogInterface.OnKeyListener {

    final LoginTask owner;

    FailedKeyListener(LoginTask owner) {
        this.owner = owner;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return false;
    }
}
