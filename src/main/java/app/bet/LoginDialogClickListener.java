/*
 * Closes the login prompt on click and clears the shared "gameShowed" flag that LoginPromptDialog
 * set when it appeared.
 */
package app.bet;

import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

class LoginDialogClickListener implements View.OnClickListener {
    private final LoginPromptDialog owner;

    LoginDialogClickListener(LoginPromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        MyApplication.getInstance().putValue("gameShowed", false);
    }
}
