/*
 * On tap while online, runs BetChecker's access check for the confirmation dialog's links, passing
 * the dialog as callback. Offline, it shows a no-internet dialog.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.util.NetworkUtils;

class VerifyClickListener implements View.OnClickListener {
    final BetConfirmDialog owner;

    VerifyClickListener(BetConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable(this.owner.context)) {
            BetChecker.checkAccess(owner.context, owner.links, owner.splashLayout, owner);
        } else {
            new NoInternetDialog(owner.context).showDialog();
        }
    }
}
