/*
 * Click handler that opens the owner's game screen for its fixed BetDetailItem, passing code 1. It
 * behaves exactly like BetTypeOneClickListener.
 */
package app.bets.adapter;

import android.view.View;

class BetTypeOneClickListener2 implements View.OnClickListener {
    final BetDetailItem item;
    final BetHistoryFragment owner;

    BetTypeOneClickListener2(BetHistoryFragment owner, BetDetailItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.openGameScreen(this.item, 1);
    }
}
