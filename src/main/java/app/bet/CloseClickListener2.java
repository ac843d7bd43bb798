/*
 * Click handler that closes a ProceedDialog by calling its onFinished, which dismisses it.
 */
package app.bet;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final ProceedDialog callback;

    CloseClickListener2(ProceedDialog callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onFinished();
    }
}
