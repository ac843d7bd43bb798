/*
 * Handles keys while the bonus popup is open. Back dismisses it directly and clears "gameShowed",
 * and returning true consumes every key so the dialog's default key handling never runs.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torsarel.municipal.models.storage.MyApplication;

class BonusDialogKeyListener implements DialogInterface.OnKeyListener {
    final BonusDialog bonusDialog;

    BonusDialogKeyListener(BonusDialog bonusDialog) {
        this.bonusDialog = bonusDialog;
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
