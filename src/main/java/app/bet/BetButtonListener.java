/*
 * Click handler for BetDialog's bet button. With a network connection it passes the dialog's
 * context, link settings and notification layout to BetChecker.checkAccess, with the dialog as
 * callback; otherwise it shows a NoInternetDialog.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.util.NetworkUtils;

class BetButtonListener implements View.OnClickListener {
    final BetDialog owner;

    BetButtonListener(BetDialog betDialog) {
        owner = betDialog;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            BetChecker.checkAccess(owner.context, owner.appLinks, owner.splashMessageLayout, owner);
        } else {
            new NoInternetDialog(owner.context).showDialog();
        }
    }
}
