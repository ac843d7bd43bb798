/*
 * On click, when a network is available, passes the owner's context, links and notification layout
 * to BetChecker.checkAccess, with the owner itself as the last argument; otherwise it stores and
 * shows a NoInternetDialog.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.util.NetworkUtils;

class BetEntryClickListener implements View.OnClickListener {
    private final BetResultDialog owner;

    BetEntryClickListener(BetResultDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable(owner.context)) {
            BetChecker.checkAccess(owner.context, owner.links, owner.notificationLayout, owner);
        } else {
            owner.callback = new NoInternetDialog(owner.context);
            owner.callback.showDialog();
        }
    }
}
