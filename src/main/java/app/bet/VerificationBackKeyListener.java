/*
 * Handles keys for the verification dialog: key code 4 (KEYCODE_BACK) dismisses it and sets
 * "gameShowed" to false. Every key event is consumed by returning true.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torsarel.municipal.models.storage.MyApplication;

class VerificationBackKeyListener implements DialogInterface.OnKeyListener {
    final VerificationDialog owner;

    VerificationBackKeyListener(VerificationDialog owner) {
        this.owner = owner;
    }

    public boolean onKey(DialogInterface dialogux, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            dialogux.dismiss();
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }

        return true;
    }
}
