/*
 * Key handler for the fantasy login popup. Back dismisses it and resets the shared "gameShowed"
 * flag, and returning true swallows every key so the dialog's default key handling never runs.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torsarel.municipal.models.storage.MyApplication;

class GuestDialogKeyListener implements DialogInterface.OnKeyListener {
    final FantasyLoginDialog loginDialog;

    GuestDialogKeyListener(FantasyLoginDialog FantasyLoginDialog) {
        this.loginDialog = FantasyLoginDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // 4 is the back key
        if (keyCode == 4) {
            dialogInterface.dismiss();
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }
        return true;
    }
}
