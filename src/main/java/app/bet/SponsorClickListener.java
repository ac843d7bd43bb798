/*
 * On a sponsor image click while online, runs BetChecker.checkAccess with the owner's context,
 * links, splash layout and the owner itself; offline, it shows a NoInternetDialog.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.util.NetworkUtils;

class SponsorClickListener implements View.OnClickListener {
    private final BetNoConfirmDialog owner;

    SponsorClickListener(BetNoConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(NetworkUtils.isNetworkAvailable(owner.context)) BetChecker.checkAccess(owner.context, owner.links, owner.splashLayout, owner);
        else new NoInternetDialog(owner.context).showDialog();
    }
}
