/*
 * Runs when BetPlacementDialog appears. It asks the input method to open the soft keyboard for the
 * amount field and moves focus there.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class InputFocusListener implements DialogInterface.OnShowListener {
    final BetPlacementDialog owner;

    InputFocusListener(BetPlacementDialog betPlacementDialog) {
        owner = betPlacementDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ((InputMethodManager) owner.betAmountInput.getContext().getSystemService("input_method")).showSoftInput(owner.betAmountInput, 1);
        owner.betAmountInput.requestFocus();
    }
}
