/*
 * Sends the user from the fantasy login popup to GuestActivity, finishing the popup's host
 * activity so that activity is not kept underneath.
 */
package app.bet;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.ui.activities.GuestActivity;

class GuestDialogClickListener implements View.OnClickListener {
    final FantasyLoginDialog loginDialog;

    GuestDialogClickListener(FantasyLoginDialog FantasyLoginDialog) {
        this.loginDialog = FantasyLoginDialog;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(loginDialog.activity, GuestActivity.class);
        loginDialog.activity.finish();
        loginDialog.activity.startActivity(i);
    }
}
