/*
 * Game-button handler for BetDialog. With a network connection it closes the dialog and opens a
 * BetPlacementDialog with the same match, options, game id, name and URL, keeping it in the
 * dialog's form field; without one it shows a NoInternetDialog.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.util.NetworkUtils;

class GameButtonListener implements View.OnClickListener {
    final BetDialog owner;

    GameButtonListener(BetDialog betDialog) {
        owner = betDialog;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            // The first dialog is closed, which also clears gameShowed, before the placement
            // dialog is created and shown.
            owner.onFinished();
            owner.form = new BetPlacementDialog(owner.context, owner.options, owner.optionsMap, owner.gameId, owner.gameName, owner.betUrl);
            owner.form.showDialog();
            return;
        }
        new NoInternetDialog(owner.context).showDialog();
    }
}
