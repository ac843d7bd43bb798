/*
 * Click handler tied to one BetDetailItem. On click it calls the owner's openGameScreen with that
 * item and the code 2; both references are final.
 */
package app.bets.adapter;

import android.view.View;

class BetTypeTwoClickListener implements View.OnClickListener {
    final BetDetailItem item;
    final BetHistoryFragment owner;

    BetTypeTwoClickListener(BetHistoryFragment owner, BetDetailItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.openGameScreen(this.item, 2);
    }
}
