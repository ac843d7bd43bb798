/*
 * Confirm-button handler for BetPlacementDialog. With a network connection it runs
 * BetChecker.checkAccess with the dialog's context, link settings and notification layout, passing
 * the dialog as callback; otherwise it shows a NoInternetDialog.
 */
package app.bet;

import android.view.View;

import campaign.stats.ImpressionStats;

class ConfirmClickListener implements View.OnClickListener {
    final BetPlacementDialog owner;

    ConfirmClickListener(BetPlacementDialog betPlacementDialog) {
        owner = betPlacementDialog;
    }

    @Override
    public void onClick(View v) {
        if (ImpressionStats.isNetworkAvailable(owner.context)) {
            BetChecker.checkAccess(owner.context, owner.allLinks, owner.notificationLayout, owner);
        } else {
            new NoInternetDialog(owner.context).showDialog();
        }
    }
}
