/*
 * Builds and shows the bet verification dialog, which asks for the user's age when the links
 * config requires it and then hands the stored user name to NickSubmitTask. The constructor only
 * keeps the match and bet data and reads the links config. show inflates the layout, binds the
 * arrow, confirm and back-key listeners, and sets the shared "gameShowed" flag, which dismiss and
 * the back key clear. The listeners and the task use the package-private fields directly, so show
 * must run before any of them.
 */
package app.bet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import ui.notification.NotificationType;

import java.util.LinkedHashMap;

public class VerificationDialog {
    /**
     * Null until show; dismiss does nothing before then.
     */
    Dialog dialog = null;
    MainActivity activity;
    private ImageView arrowImage;
    ProgressBar progressBar;
    DatePicker datePicker;
    Match match;
    /**
     * The match, odds, index and bet fields are only carried through to the dialog NickSubmitTask
     * opens next.
     */
    LinkedHashMap<String, Profile> odds;
    int oddIndex;
    String betValue;
    String betAmount;
    RelativeLayout messageLayout;
    LinksConfig links;

    public VerificationDialog(MainActivity context, Match match,
                              LinkedHashMap<String, Profile> odds, int oddIndex, String betValue, String betAmount) {
        this.activity = context;
        this.match = match;
        this.odds = odds;
        this.oddIndex = oddIndex;
        this.betValue = betValue;
        this.betAmount = betAmount;
        // Read once here, so a config stored under "allLinks" later is not seen by this dialog.
        this.links =
                (LinksConfig) MyApplication.getInstance().getValue("allLinks");

    }

    /**
     * Runs on the thread pool executor, so it does not wait behind tasks queued on the default
     * serial executor.
     */
    final void submitNick(String nick) {
        (new NickSubmitTask(this, nick)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    /**
     * Requires show to have run, since messageLayout is only found there; MessageHideTask hides
     * the layout 2500 ms later.
     */
    final void showMessage(String msg) {
        this.messageLayout.setVisibility(View.VISIBLE);
        AppUtils.showAdBanner(NotificationType.ERROR, this.activity, msg,
                ((Long)MyApplication.getInstance().getValue("notificationHeight")).longValue(),
                ((Integer)MyApplication.getInstance().getValue("textSizeNotification")).intValue(), this.messageLayout, 2000, 500);
        (new Handler()).postDelayed(new MessageHideTask(this), 2500L);
    }


    private void bindArrowClick() {
        this.arrowImage.setOnClickListener(new CloseClickListener3(this));
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(false));
        }
    }


    public void show() {
        this.dialog = new Dialog( this.activity);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        this.dialog.requestWindowFeature(1);
        this.dialog.setOnKeyListener(new VerificationBackKeyListener(this));
        this.dialog.setContentView(R.layout.verification_dialog);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressBar = (ProgressBar)this.dialog.findViewById(R.id.animation);
        this.progressBar.setVisibility(View.GONE);
        this.messageLayout = (RelativeLayout)this.dialog.findViewById(R.id.rlSplashScreenMessageNotification);
        this.arrowImage = (ImageView)this.dialog.findViewById(R.id.ivArrowStop);
        this.bindArrowClick();
        this.datePicker = (DatePicker)this.dialog.findViewById(R.id.date_picker);
        // The date picker is made visible only when the age check is on; otherwise it keeps the
        // layout's own visibility.
        if(this.links.getAgeRequired().equals("1")) {
            this.datePicker.setVisibility(View.VISIBLE);
        }

        TextView titleView = (TextView)this.dialog.findViewById(R.id.verification);
        TextView textView = (TextView)this.dialog.findViewById(R.id.verification_txt);
        TextView userNameView = (TextView)this.dialog.findViewById(R.id.user_name);
        userNameView.setText(UserPrefs.getUserRName(this.activity));
        ((TextView)titleView).setText(((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("betVerificationTitle") == null?"VERIFICATION":((AppTerm)((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("betVerificationTitle")).getText());
        ((TextView)textView).setText(((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("betVerificationText") == null?"Are you over 18?":((AppTerm)((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("betVerificationText")).getText());
        Button confirmButton = (Button)this.dialog.findViewById(R.id.confirm_button);
        confirmButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        confirmButton.setAlpha(0.3F);
        confirmButton.setText(((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("betConfirm") == null?"CONFIRM":((AppTerm)((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("betConfirm")).getText());
        confirmButton.setOnClickListener(new AgeConfirmClickListener(this));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(this.dialog.getWindow().getAttributes());
        // Gravity 16 is CENTER_VERTICAL and height -2 is WRAP_CONTENT. Width is 85% of the screen,
        // e.g. 918 px on a 1080 px wide display.
        params.gravity = 16;
        params.height = -2;
        params.width = (int)((float)this.activity.getResources().getDisplayMetrics().widthPixels * 0.85F);
        this.dialog.show();
        this.dialog.getWindow().setAttributes(params);
        MyApplication.getInstance().putValue("gameShowed", Boolean.valueOf(true));
    }
}
