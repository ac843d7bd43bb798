/*
 * Shows a one-button bonus popup and records whether it is open in the shared "gameShowed" flag in
 * MyApplication. show builds the dialog from the bonusTitle and bonusMessage terms, sets the flag
 * to true and then asks the current picks adapter to rebuild. dismiss is reached from the OK
 * button through BonusDialogClickListener; it closes the popup and sets the flag back to false.
 * The back key is handled by BonusDialogKeyListener, which also clears the flag.
 */
package app.bet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import app.data.model.AppTerm;
import app.matches.ui.PicksFragment;
import app.bets.picks.PicksAdapter;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import java.util.LinkedHashMap;

public class BonusDialog {
    private MainActivity activity;
    /**
     * Null until show() runs, so dismiss does nothing for a dialog that was never shown.
     */
    Dialog dialog = null;

    public BonusDialog(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // The flag is cleared only when a dialog exists, which keeps it in step with what is
            // on screen.
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }
    }

    public void show() {
        this.dialog = new Dialog(this.activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCancelable(false);
        this.dialog.setOnKeyListener(new BonusDialogKeyListener(this));
        this.dialog.setContentView(R.layout.fantasy_login_dialog);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView registerText = (TextView) this.dialog.findViewById(R.id.register);
        TextView registerHeaderText = (TextView) this.dialog.findViewById(R.id.register_header);

        String message1 = "Bonus";

        // The terms map is fetched from MyApplication on each lookup. A missing bonusTitle falls
        // back to "Bonus", and a missing bonusMessage gives an empty body.
        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("bonusTitle") != null) {
            message1 = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("bonusTitle")).getText();
        }

        registerHeaderText.setText(message1);

        String message2 = "";

        if (((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("bonusMessage") != null) {
            message2 = ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("bonusMessage")).getText();
        }

        registerText.setText(message2);
        Button registerErrorBtn = (Button) this.dialog.findViewById(R.id.button_register);
        registerErrorBtn.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        registerErrorBtn.setText("OK");

        registerErrorBtn.setOnClickListener(new BonusDialogClickListener(this));

        LayoutParams layoutParams = new LayoutParams();
        layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Uses 85 percent of the screen width, applied after show() in the same way as the result
        // dialog.
        layoutParams.width = (int) (((float) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.85f);

        this.dialog.show();
        this.dialog.getWindow().setAttributes(layoutParams);

        // Set after show() and before the adapter rebuild, so the rebuild runs with the flag
        // already true.
        MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(true));

        // The rebuild happens only when the stored fragment is a PicksFragment and the stored
        // adapter is a PicksAdapter; otherwise nothing is refreshed.
        if (MyApplication.getInstance().getValue("fragment") != null
                && MyApplication.getInstance().getValue("fragment") instanceof PicksFragment) {
            if (MyApplication.getInstance().getValue("adapter") != null
                    && MyApplication.getInstance().getValue("adapter") instanceof PicksAdapter) {
                ((PicksAdapter) MyApplication.getInstance().getValue("adapter")).rebuildItems();
            }
        }
    }
}
