/*
 * Closes the owning result dialog when the view is clicked, with no other effect.
 */
package app.bet;

import android.view.View;

class BetEntryCancelListener implements View.OnClickListener {
    private final BetResultDialog owner;

    BetEntryCancelListener(BetResultDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
