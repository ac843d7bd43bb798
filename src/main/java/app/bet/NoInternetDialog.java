/*
 * Shows a non-cancellable notice that there is no network connection, with one button that closes
 * it through NoInternetButtonListener. Texts come from the "appTerms" map in MyApplication with
 * fixed defaults, and fonts come from the typefaces stored there. Showing sets the shared
 * "gameShowed" flag to true. dismissDialog sets it back to false, but only after showDialog has
 * created the dialog.
 */
package app.bet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.data.model.AppTerm;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

public class NoInternetDialog {
    Dialog dialog;
    private Context context;

    public NoInternetDialog(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }
    }

    public void showDialog() {
        this.dialog = new Dialog(this.context);
        // 1 is Window.FEATURE_NO_TITLE, and it is requested before the content view is set.
        this.dialog.requestWindowFeature(1);
        // No key listener is attached and the dialog is not cancellable, so the back key does not
        // close it; only the button does.
        this.dialog.setCancelable(false);
        this.dialog.setContentView(R.layout.no_internet_dialog);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtRegister = (TextView) this.dialog.findViewById(R.id.register);
        txtRegister.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));
        txtRegister.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        txtRegister.setText(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noInternet1") == null ? "Sin conexión a internet..." : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noInternet1")).getText());
        Button registerButton = (Button) this.dialog.findViewById(R.id.button_register);
        registerButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        registerButton.setText(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betClose") == null ? "CLOSE" : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("betClose")).getText());
        registerButton.setOnClickListener(new NoInternetButtonListener(this));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.dialog.getWindow().getAttributes());
        lp.gravity = 16;
        lp.height = -2;
        // The width is 85% of the screen, and 16 and -2 are Gravity.CENTER_VERTICAL and
        // WRAP_CONTENT.
        lp.width = (int) (0.85f * ((float) this.context.getResources().getDisplayMetrics().widthPixels));
        this.dialog.show();
        this.dialog.getWindow().setAttributes(lp);
        MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(true));
    }
}
