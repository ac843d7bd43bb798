/*
 * Back-key handler for BetPlacementDialog that dismisses the dialog and clears the shared
 * "gameShowed" flag.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torsarel.municipal.models.storage.MyApplication;

class BetFormKeyListener implements DialogInterface.OnKeyListener {
    final BetPlacementDialog owner;

    BetFormKeyListener(BetPlacementDialog betPlacementDialog) {
        owner = betPlacementDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }
        // Returning false leaves every key event unconsumed, so the dialog's default key handling
        // still runs after the dismiss.
        return false;
    }
}
