/*
 * Closes the no-confirm dialog on back and returns true for all keys, so every key event is
 * consumed by this listener.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NoConfirmKeyListener implements DialogInterface.OnKeyListener {
    private final BetNoConfirmDialog owner;

    NoConfirmKeyListener(BetNoConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }
        return true;
    }
}
