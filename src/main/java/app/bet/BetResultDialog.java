/*
 * Shows a modal result popup with the user's won, lost and push counts and an optional sponsor
 * block, and serves as the BetCallback for its own buttons and keys. Labels come from the
 * "appTerms" map and sponsor settings from the "allLinks" config, both read from MyApplication
 * when the object is built. The counts come from PrefsHelper. showResultDialog must run before the
 * callback methods have any visible effect, because it creates the dialog and the progress bar;
 * onAccepted and onRejected then toggle the spinner, and onFinished closes the popup.
 */
package app.bet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.display.PrefsHelper;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

public class BetResultDialog implements BetCallback {
    Context context;
    private ProgressBar progressBar;
    Dialog dialog;
    /**
     * Both values are read once at construction, so terms or links stored in MyApplication later
     * are not seen by this instance. Both must be present before showResultDialog runs, because it
     * dereferences them without a null check.
     */
    LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
    LinksConfig links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
    RelativeLayout notificationLayout;
    /**
     * Optional second dialog that onFinished closes together with this one; it is only touched
     * when non-null.
     */
    NoInternetDialog callback;

    public BetResultDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onAccepted() {

        setProgressVisibility(View.VISIBLE);
    }

    /**
     * The progress bar exists only after showResultDialog has inflated the layout, so calls made
     * before that do nothing.
     */
    public void setProgressVisibility(int visibility) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void onRejected() {
        setProgressVisibility(View.GONE);
    }

    /**
     * Dismisses this popup and, if one is attached, the callback dialog too. It does nothing
     * before showResultDialog, since both references are null-checked.
     */
    @Override
    public void onFinished() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.callback != null) {
            this.callback.dismissDialog();
        }
    }

    public void showResultDialog() {
        // A new Dialog is created on every call and replaces the previous reference, so onFinished
        // only dismisses the latest one.
        this.dialog = new Dialog(this.context);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, the back key and outside taps do not close it by
        // default; closing goes through the listeners that receive this instance.
        this.dialog.setCancelable(false);
        this.dialog.setOnKeyListener(new BetEntryKeyListener(this));
        this.dialog.setContentView(R.layout.bet_result_dialog);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.progressBar = (ProgressBar) this.dialog.findViewById(R.id.animation);
        // Stays hidden until onAccepted makes it visible.
        this.progressBar.setVisibility(View.GONE);

        TextView result = (TextView) this.dialog.findViewById(R.id.result_txt);
        TextView won = (TextView) this.dialog.findViewById(R.id.won_txt);
        TextView lose = (TextView) this.dialog.findViewById(R.id.lose_txt);
        TextView draw = (TextView) this.dialog.findViewById(R.id.draw_txt);
        TextView history = (TextView) this.dialog.findViewById(R.id.history_txt);
        TextView sponsor_name = (TextView) this.dialog.findViewById(R.id.sponsor_name_txt);
        TextView sponsor = (TextView) this.dialog.findViewById(R.id.sponsor_txt);

        ImageView close = (ImageView) this.dialog.findViewById(R.id.close_btn);
        Button btnMsg = (Button) this.dialog.findViewById(R.id.shut_down_btn);
        btnMsg.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));

        this.notificationLayout = (RelativeLayout) this.dialog.findViewById(R.id.rlSplashScreenMessageNotification);

        String title = "RESULT";
        if (this.terms.get("popInfoTitle") != null) {
            title = this.terms.get("popInfoTitle").getText();
        }
        // Falls back to "RESULT" when no popInfoTitle term exists, and the text is upper-cased
        // either way, e.g. "Result" becomes "RESULT".
        result.setText(title.toUpperCase());

        // A count of "0" leaves its line at the layout default. Each term uses "**" as the
        // placeholder for the count: "Won ** games" with a won count of "3" becomes "Won 3 games".
        // The built-in fallbacks have no placeholder, so they show without a number.
        if (!PrefsHelper.getUserWonGames(context).equals("0")) {
            String message = "Won";

            if (this.terms.get("popInfoWin") != null) {
                message = this.terms.get("popInfoWin").getText();
            }

            won.setText(message.replace("**", PrefsHelper.getUserWonGames(context)));
        }
        if (!PrefsHelper.getUserLostGames(context).equals("0")) {
            String message = "Lost";

            if (this.terms.get("popInfoLost") != null) {
                message = this.terms.get("popInfoLost").getText();
            }

            lose.setText(message.replace("**", PrefsHelper.getUserLostGames(context)));
        }
        if (!PrefsHelper.getUserDrawGames(context).equals("0")) {
            String message = "Push";

            if (this.terms.get("popInfoPush") != null) {
                message = this.terms.get("popInfoPush").getText();
            }

            draw.setText(message.replace("**", PrefsHelper.getUserDrawGames(context)));
        }
        String historyMsg = "History";
        if (this.terms.get("popInfoHistory") != null) {
            historyMsg = this.terms.get("popInfoHistory").getText();
        }
        history.setText(historyMsg);
        // The sponsor text, sponsor name and action button appear only when showSponsor is exactly
        // "1"; any other value hides all three.
        if (this.links.getShowSponsor().equals("1")) {
            String message = "";

            if (this.terms.get("popInfoSponsorMsg") != null) {
                message = this.terms.get("popInfoSponsorMsg").getText();
            }

            sponsor.setText(message);

            String sponsorName = "";

            if (!this.links.getSponsorName().equals("")) {
                sponsorName = this.links.getSponsorName();
            }

            sponsor_name.setText(sponsorName);

            String messageBtn = "CONTINUE";
            if (this.terms.get("popInfoSponsorBtn") != null) {
                messageBtn = this.terms.get("popInfoSponsorBtn").getText();
            }

            btnMsg.setText(messageBtn);
        } else {
            sponsor.setVisibility(View.GONE);
            sponsor_name.setVisibility(View.GONE);
            btnMsg.setVisibility(View.GONE);
        }

        close.setOnClickListener(new BetEntryCancelListener(this));
        btnMsg.setOnClickListener(new BetEntryClickListener(this));

        LayoutParams layoutParams = new LayoutParams();
        layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Width is 85 percent of the screen, e.g. a screen 1080 px wide gives 918 px, and the
        // height wraps the content.
        layoutParams.width = (int) (((float) context.getResources().getDisplayMetrics().widthPixels) * 0.85f);

        // The attributes are set after show() so they apply to the window as displayed.
        this.dialog.show();
        this.dialog.getWindow().setAttributes(layoutParams);
    }
}
