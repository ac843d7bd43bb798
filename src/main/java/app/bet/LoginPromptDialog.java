/*
 * Shows a modal, title-less dialog with a caller-supplied message and a single close button, sized
 * to 85% of the screen width. Showing it sets the shared "gameShowed" flag. Both ways out, the
 * close button and the back key, clear that flag through their listeners.
 */
package app.bet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.data.model.AppTerm;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

public class LoginPromptDialog {
    /**
     * Package-visible so the two listeners can dismiss it; null until showDialog runs.
     */
    Dialog dialog;
    private Context context;
    private String message;
    public LoginPromptDialog(Context context, String message){
        this.context = context;
        this.message = message;
    }

    public void showDialog() {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so touching outside cannot close it and leave the flag set.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new LoginDialogKeyListener(this));
        dialog.setContentView(R.layout.fantasy_login_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView register = dialog.findViewById(R.id.register);
        register.setText(message);

        Button button = dialog.findViewById(R.id.button_register);
        button.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        // Uses the "betClose" term when it is present, otherwise "CLOSE".
        button.setText(((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betClose") == null ?
                "CLOSE" : ((LinkedHashMap<String,AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("betClose").getText());
        button.setOnClickListener(new LoginDialogClickListener(this));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.85f);

        dialog.show();
        // Applied after show so the visible window takes the 85% width.
        dialog.getWindow().setAttributes(lp);
        MyApplication.getInstance().putValue("gameShowed", true);
    }
}
