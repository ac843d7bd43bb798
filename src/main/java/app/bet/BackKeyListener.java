/*
 * Handles keys for the bet confirmation dialog: the back key (code 4, KeyEvent.KEYCODE_BACK)
 * dismisses it and sets the shared "gameShowed" flag to false. Returning true for every key
 * consumes all key events.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torsarel.municipal.models.storage.MyApplication;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BetConfirmDialog owner;

    BackKeyListener(BetConfirmDialog owner) {
        this.owner = owner;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == 4) {
            dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }

        return true;
    }
}
