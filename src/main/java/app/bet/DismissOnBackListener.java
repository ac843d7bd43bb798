/*
 * Key listener for BetDialog that dismisses the dialog on the back key and resets the shared
 * "gameShowed" flag.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torsarel.municipal.models.storage.MyApplication;

class DismissOnBackListener implements DialogInterface.OnKeyListener {
    final BetDialog owner;

    DismissOnBackListener(BetDialog betDialog) {
        owner = betDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", false);
        }
        // Returns true for every key, so all key events are consumed and the dialog's default key
        // handling never runs.
        return true;
    }
}
