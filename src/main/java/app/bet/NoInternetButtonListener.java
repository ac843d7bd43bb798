/*
 * Button handler that closes its NoInternetDialog through dismissDialog.
 */
package app.bet;

import android.view.View;

class NoInternetButtonListener implements View.OnClickListener {
    final NoInternetDialog owner;

    NoInternetButtonListener(NoInternetDialog noInternetDialog) {
        owner = noInternetDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
    }
}
