/*
 * Behaves like VerifyClickListener. Online taps run the access check with the confirmation dialog
 * as callback and its splash layout for errors; offline taps open a no-internet dialog.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.util.NetworkUtils;

class VerifyRetryListener implements View.OnClickListener {
    final BetConfirmDialog owner;

    VerifyRetryListener(BetConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable(this.owner.context)) {
            BetChecker.checkAccess(this.owner.context, this.owner.links, this.owner.splashLayout, this.owner);
        } else {
            new NoInternetDialog(this.owner.context).showDialog();
        }
    }
}
