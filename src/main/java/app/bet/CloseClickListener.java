/*
 * Close-button handler that passes the click to the BetPlacementDialog's onFinished.
 */
package app.bet;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BetPlacementDialog owner;

    CloseClickListener(BetPlacementDialog betPlacementDialog) {
        owner = betPlacementDialog;
    }

    @Override
    public void onClick(View v) {
        owner.onFinished();
    }
}
