package app.quiz;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handler to dismiss the dialog when the back button is pressed
 */
class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final LoginRequiredDialog owner;

    BackKeyDismissListener(LoginRequiredDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        // Returns true for every key, so all key events are consumed; only Back dismisses the
        // dialog.
        return true;
    }
}
