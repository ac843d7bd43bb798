/*
 * Hides the verification dialog's message layout; showMessage posts it 2500 ms after showing an
 * error banner.
 */
package app.bet;

import android.view.View;

class MessageHideTask implements Runnable {
    final VerificationDialog owner;

    MessageHideTask(VerificationDialog owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.messageLayout.setVisibility(View.GONE);
    }
}
