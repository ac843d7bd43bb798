/*
 * Fades the tapped cancel view toward 20% opacity and closes the no-confirm dialog; no shared flag
 * or callback is touched.
 */
package app.bet;

import android.view.View;
import android.view.animation.AlphaAnimation;

class NoConfirmCancelListener implements View.OnClickListener {
    private final BetNoConfirmDialog owner;

    NoConfirmCancelListener(BetNoConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View w) {
        w.startAnimation(new AlphaAnimation(1.0f, 0.2f));
        owner.dialog.dismiss();
    }
}
