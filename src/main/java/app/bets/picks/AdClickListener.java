/*
 * Handles a tap on an advert row: with a network connection it passes the owning adapter's context
 * and allLinks to BetChecker.checkAccess, otherwise it shows a no-internet dialog.
 */
package app.bets.picks;

import android.view.View;

import app.bet.BetChecker;
import app.bet.NoInternetDialog;

import com.torsarel.municipal.util.NetworkUtils;

class AdClickListener implements View.OnClickListener {

    AdClickListener(PicksAdapter owner) {
        this.owner = owner;
    }

    final PicksAdapter owner;

    @Override
    public void onClick(View v) {

        if (NetworkUtils.isNetworkAvailable(owner.context)) {

            BetChecker.checkAccess(owner.context, owner.allLinks, null, null);

        } else {
            NoInternetDialog dialog = new NoInternetDialog(owner.context);
            dialog.showDialog();
        }
    }
}
