/*
 * Fades the tapped view from full to 20% opacity and at once calls the confirmation dialog's
 * onFinished, without waiting for the animation.
 */
package app.bet;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeDismissClickListener implements View.OnClickListener {
    final BetConfirmDialog owner;

    FadeDismissClickListener(BetConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.2F);
        v.startAnimation(animation);
        owner.onFinished();
    }
}
