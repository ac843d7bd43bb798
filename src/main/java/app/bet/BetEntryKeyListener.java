/*
 * Lets the back key close the dialog and returns true for every key, so each key event counts as
 * handled and nothing else reacts to it.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BetEntryKeyListener implements DialogInterface.OnKeyListener {
    private final BetResultDialog owner;

    BetEntryKeyListener(BetResultDialog owner) {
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
