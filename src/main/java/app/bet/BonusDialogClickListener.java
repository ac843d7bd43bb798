/*
 * Closes the bonus popup when its OK button is tapped, which also clears the "gameShowed" flag.
 */
package app.bet;

import android.view.View;

class BonusDialogClickListener implements View.OnClickListener {
    final BonusDialog bonusDialog;

    BonusDialogClickListener(BonusDialog bonusDialog) {
        this.bonusDialog = bonusDialog;
    }

    @Override
    public void onClick(View view) {
        this.bonusDialog.dismiss();
    }
}
