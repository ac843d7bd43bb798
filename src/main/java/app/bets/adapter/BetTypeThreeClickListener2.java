/*
 * Click handler that opens the owner's game screen for its fixed BetDetailItem, passing code 3. It
 * behaves the same as BetTypeThreeClickListener.
 */
package app.bets.adapter;

import android.view.View;

class BetTypeThreeClickListener2 implements View.OnClickListener {
    final BetDetailItem item;
    final BetHistoryFragment owner;

    BetTypeThreeClickListener2(BetHistoryFragment owner, BetDetailItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.openGameScreen(this.item, 3);
    }
}
