/*
 * Dismisses the verification dialog through its dismiss method when the arrow image it is bound to
 * is tapped.
 */
package app.bet;

import android.view.View;

class CloseClickListener3 implements View.OnClickListener {
    final VerificationDialog owner;

    CloseClickListener3(VerificationDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        this.owner.dismiss();
    }
}
