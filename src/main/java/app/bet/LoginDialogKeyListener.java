/*
 * On back, closes the prompt and clears "gameShowed"; it returns true for every key, so all key
 * events are consumed and no other key has any effect.
 */
package app.bet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.torsarel.municipal.models.storage.MyApplication;

class LoginDialogKeyListener implements DialogInterface.OnKeyListener {
    private final LoginPromptDialog owner;

    LoginDialogKeyListener(LoginPromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", false);
        }
        return true;
    }
}
