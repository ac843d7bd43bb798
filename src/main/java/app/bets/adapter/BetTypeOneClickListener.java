/*
 * Click handler tied to one BetDetailItem. On click it calls the owner's openGameScreen with that
 * item and the code 1; both references are fixed at construction.
 */
package app.bets.adapter;

import android.view.View;

class BetTypeOneClickListener implements View.OnClickListener {
    final BetDetailItem item;
    final BetHistoryFragment owner;

    BetTypeOneClickListener(BetHistoryFragment owner, BetDetailItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.openGameScreen(this.item, 1);
    }
}
