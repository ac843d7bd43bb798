/*
 * On a tap, starts a fade from full to 0.2 opacity on the tapped view and shows the tutorial
 * dialog under the tag "dialog".
 */
package app.bets.picks;

import android.view.View;
import android.view.animation.AlphaAnimation;

import app.matches.ui.TutorialDialogFragment;

class InfoClickListener implements View.OnClickListener {

    InfoClickListener(PicksAdapter owner) {
        this.owner = owner;
    }

    final PicksAdapter owner;

    @Override
    public void onClick(View v) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.2f);
        v.startAnimation(anim);
        new TutorialDialogFragment().show(owner.fragment, "dialog");
    }
}
