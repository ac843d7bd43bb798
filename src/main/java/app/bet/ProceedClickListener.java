/*
 * Click handler for the proceed button: it plays the dialog's fade animation on the tapped view,
 * then runs BetChecker.checkAccess with that dialog as the callback.
 */
package app.bet;

import android.view.View;

class ProceedClickListener implements View.OnClickListener {
    final ProceedDialog callback;

    ProceedClickListener(ProceedDialog callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(callback.clickAnimation);
        BetChecker.checkAccess(callback.context, callback.allLinks, callback.notificationLayout, callback);
    }
}
