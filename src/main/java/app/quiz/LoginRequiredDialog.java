package app.quiz;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import app.data.model.AppTerm;

import java.util.LinkedHashMap;

/**
 * A simple dialog used to tell the user that he is required to register before being able to do something
 */
public class LoginRequiredDialog {
  MainActivity activity;
  Dialog dialog;
  LinkedHashMap<String, AppTerm> terms;

  /**
   * Creates a new Dialog shown in the specified activity
   * @param activity the Activity that will show this dialog
   */
  public LoginRequiredDialog(Context activity) {
    dialog = null;
    this.activity = (MainActivity) activity;
  }

  /**
   * Stops displaying this dialog
   */
  public void dismissDialog() {
    // Does nothing if showDialog() has not been called yet.
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Creates the required handlers for the UI items and inflates the layout
   * then the layout is shown
   */
  public void showDialog() {
    dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Because it is not cancelable, Back works only through BackKeyDismissListener, which
    // dismisses the dialog explicitly.
    dialog.setCancelable(false);
    dialog.setOnKeyListener(new BackKeyDismissListener(this));
    dialog.setContentView(R.layout.quiz_dialog_login);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    TextView tv = dialog.findViewById(R.id.register);
    // appTerms must already be stored; missing keys fall back to the built-in texts.
    terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
    tv.setText(terms.get("quizRegisterTxt") == null ? "You need to register first!" : terms.get("quizRegisterTxt").getText());
    Button registerButton = dialog.findViewById(R.id.button_register);
    registerButton.setText(terms.get("Reg1Title") == null ? "REGISTRATE" : terms.get("Reg1Title").getText());
    registerButton.setOnClickListener(new GuestRegisterClickListener(this));
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    // lp starts as a copy of the window attributes, so only gravity, height and width change. It
    // is applied after show().
    lp.copyFrom(dialog.getWindow().getAttributes());
    lp.gravity = Gravity.CENTER_VERTICAL;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // 85% of the screen width. For example, a 1080 px wide screen gives 918 px.
    int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85F);
    lp.width = width;
    dialog.show();
    dialog.getWindow().setAttributes(lp);
  }
}
