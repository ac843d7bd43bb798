/*
 * Shows the sign-in choice screen: email registration, Facebook, guest profile, and a link for
 * existing accounts. It reads its texts and menu data from the shared MyApplication map and
 * registers itself there. Login is handled by a GuestLoginPresenter, whose startLogin runs from
 * onToggle and from onResume. The guestActive flag is true from onCreate/onStart until onStop.
 * onStop sets "redownloadData", and the next onResume clears it and then either shows the
 * connection dialog or restarts login. Time on screen is added up in seconds between onStart and
 * onStop.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account2.AppUtils;
import app.account2.NoDataDialog;
import app.account2.ToggleCallback;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.ui.presenter.FacebookLoginActions;
import app.ui.presenter.GuestLoginPresenter;
import ui.notification.NotificationType;

import modules.campaign.CampaignSyncTask;

import campaign.stats.ImpressionStats;
import campaign.stats.ScreenStatTask;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.pushnotifications.PushManager;
import com.torsarel.municipal.util.AppDataValidator;
import com.torsarel.municipal.util.ConnectionErrorHandler;
import com.torsarel.municipal.util.NetworkUtils;
import com.tordebex.pojo.MenuData;

import java.util.LinkedHashMap;

public class GuestActivity extends androidx.appcompat.app.AppCompatActivity implements
        ToggleCallback {

    /**
     * Captured when the activity is constructed; Android creates the Application before any
     * activity, so MyApplication.onCreate has already set the instance.
     */
    private final MyApplication app = MyApplication.getInstance();
    private RelativeLayout mailLayout, facebookLayout, profileLayout;
    private TextView mailText, facebookText, profileText, registeredText,
            clubText, clubNameText;
    private MenuData menu;

    com.facebook.CallbackManager callbackManager;
    /**
     * Counts retryLoad calls; only the call that raises it to 1 shows the connection dialog.
     */
    int attempts = 0;
    LinkedHashMap<String, AppTerm> terms;
    private NoDataDialog noDataDialog;
    FacebookLoginActions errorDialog;
    long notificationHeight;
    RelativeLayout notificationLayout;
    int textSize;
    AlphaAnimation fadeAnimation;

    /**
     * Set in onStart and read in onStop to measure visible time.
     */
    private long startTime;
    private int noDataCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().putValue(
                StorageKeys.guestActive, true);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guest);
        // Fades from fully opaque to 20% opacity.
        fadeAnimation = new AlphaAnimation(1, 0.2f);
        notificationLayout = (RelativeLayout)findViewById(R.id.rlNotification);
        // The cast is unchecked. If "appTerms" is absent, terms is null, the label block below is
        // skipped, and the four layouts get no click listeners.
        terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance()
                .getValue("appTerms");
        MyApplication.getInstance().putValue("guestActivity", this);
        menu = (MenuData) MyApplication.getInstance().getValue(StorageKeys.wParser);
        mailLayout = (RelativeLayout) findViewById(R.id.rl_mail);
        facebookLayout = (RelativeLayout) findViewById(R.id.rl_facebook);
        profileLayout = (RelativeLayout) findViewById(R.id.rl_profile);
        mailText = (TextView) findViewById(R.id.tv_mail);
        facebookText = (TextView) findViewById(R.id.tv_facebook);
        profileText = (TextView) findViewById(R.id.tv_profile);
        registeredText = (TextView) findViewById(R.id.tv_registered);
        clubText = (TextView) findViewById(R.id.football_club);
        clubNameText = (TextView) findViewById(R.id.club_name);
        // Calls to startLogin from onToggle and onResume go through this presenter.
        errorDialog = new GuestLoginPresenter(this);
        // Facebook login results reach this manager through onActivityResult, so that override
        // must keep forwarding them.
        callbackManager = com.facebook.CallbackManager.Factory.create();

        // Finishing here does not stop this onCreate call; the setup below still runs before the
        // activity closes.
        if (AppDataValidator.hasMissingAppData()) {
            Log.d("Errors", "onstart");
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        }

        // The casts unbox, so the entries must be stored as Long and Integer. Without them,
        // notificationHeight and textSize stay 0 for the banners.
        if (app.getValue("notificationHeight") != null || app.getValue("textSizeNotification") != null) {
            notificationHeight = (long) app.getValue("notificationHeight");
            textSize = (int) app.getValue("textSizeNotification");
        }

        // Each label falls back to "" when its term is missing, except regQuote and appName, which
        // have fixed Spanish and club-name texts.
        if (terms != null) {
            if (terms.get("regEmail") != null) {

                mailText.setText(terms.get("regEmail").getText());
            } else {

                mailText.setText("");
            }
            if (terms.get("regFB") != null) {

                facebookText.setText(terms.get("regFB").getText());
            } else {

                facebookText.setText("");
            }
            if (terms.get("regGuest") != null) {

                profileText.setText(terms.get("regGuest").getText());
            } else {

                profileText.setText("");
            }
            if (terms.get("regAccount") != null) {

                registeredText.setText(terms.get("regAccount").getText());
            } else {

                registeredText.setText("");
            }
            if (terms.get("regQuote") != null) {

                clubText.setText(terms.get("regQuote").getText());
            } else {

                clubText.setText("Reg\u00edstrate y sigue al equipo de Ribera");
            }
            if (terms.get("appName") != null) {

                // The name is upper-cased and bold from index 4 to the end. For example, "ACR
                // Ribera" becomes "ACR RIBERA" with "RIBERA" bold. setSpan needs the text to be at
                // least four characters long.
                SpannableStringBuilder str = new SpannableStringBuilder(terms.get("appName").getText().toUpperCase());
                // 1 is for Typeface.BOLD.
                str.setSpan(new StyleSpan(Typeface.BOLD), 4, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                clubNameText.setText(str);
            } else {

                SpannableStringBuilder str = new SpannableStringBuilder("ACR Ribera".toUpperCase());
                // 1 is for Typeface.BOLD.
                str.setSpan(new StyleSpan(Typeface.BOLD), 4, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                clubNameText.setText(str);
            }
            // The four listener objects each receive this activity so they can call back into it.
            mailLayout.setOnClickListener(new GuestRegisterClickListener(this));
            profileLayout.setOnClickListener(new GuestMainClickListener(this));
            registeredText.setOnClickListener(new GuestLoginClickListener(this));
            facebookLayout.setOnClickListener(new GuestFacebookClickListener(this));
        }
    }

    /**
     * Shows the Facebook-data error banner and replaces the mail, profile and registered listeners
     * with alternative ones. facebookLayout keeps the listener set in onCreate.
     */
    public void setupClickListeners () {
        AppUtils.showAdBanner(NotificationType.ERROR, GuestActivity.this, getResources().getString(R.string.error_retrieving_fb_data), notificationHeight, textSize, notificationLayout, 2000, 500);
        mailLayout.setOnClickListener(new GuestSignUpClickListener(this));
        profileLayout.setOnClickListener(new GuestMainFinishClickListener(this));
        registeredText.setOnClickListener(new GuestLoginSimpleClickListener(this));
    }

    public void showFbError() {
        AppUtils.showAdBanner(NotificationType.ERROR, GuestActivity.this, getResources().getString(R.string.error_retrieving_fb_data), notificationHeight, textSize, notificationLayout, 2000, 500);
    }

    /**
     * Example: with attempts at 0, the first call makes it 1 and shows the dialog. The next call
     * makes it 2 and shows nothing until setAttempts lowers the count.
     */
    public void retryLoad() {
        attempts++;
        if (attempts <= 1) {
            ConnectionErrorHandler loadingDialog = new ConnectionErrorHandler(this);
            loadingDialog.showErrorDialog();
        }
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onToggle(boolean on) {
        errorDialog.startLogin();
        return false;
    }

    public void setMenu(MenuData menu) {
        this.menu = menu;
    }

    /**
     * Sets redownloadData so the next onResume retries. Any open dialog is dismissed first, so
     * only one is shown. The dialog reads the "BariolDefault" Typeface and the "sWidth" Integer
     * from the shared map.
     */
    public void showNoData() {
        noDataCount++;
        MyApplication.getInstance().putValue("redownloadData", true);
        if (noDataDialog != null) {
            noDataDialog.dismiss();
        }

        // The English fallback texts are used when either noData text is null; retryTxt is read
        // only in the first branch.
        if (terms.get("noData1").getText() != null && terms.get("noData2").getText() != null) {
            noDataDialog = new NoDataDialog(GuestActivity.this, (Typeface) MyApplication.getInstance().getValue("BariolDefault"), ((Integer) app.getValue("sWidth")).intValue(), terms.get("noData1").getText(), terms.get("noData2").getText(), terms.get("retryTxt").getText());
        } else {
            noDataDialog = new NoDataDialog(GuestActivity.this, (Typeface) MyApplication.getInstance().getValue("BariolDefault"), ((Integer) app.getValue("sWidth")).intValue(), "NO DATA AVAILABLE", "Please come back later", "RETRY");
        }
        noDataDialog.callback = this;
        noDataDialog.show();
    }

    public void dismissNoData() {
        if (noDataDialog != null) {
            noDataDialog.dismiss();
        }
    }

    public void showFbDataError() {
        AppUtils.showAdBanner(NotificationType.ERROR, GuestActivity.this, getResources().getString(R.string.error_retrieving_fb_data), notificationHeight, textSize, notificationLayout, 2000, 500);
    }

    /**
     * finish() after startActivity removes this screen, so back from MainActivity does not return
     * to it.
     */
    public void goToMain() {
        Intent mainActivity = new Intent(GuestActivity.this, MainActivity.class);
        startActivity(mainActivity);
        finish();
    }

    @Override
    protected void onResume() {
        // The stat uses getUserR when the user is logged in locally, and getUserD otherwise.
        ImpressionStats.recordUserStat(GuestActivity.this, "8", UserPrefs.isLoggedInLocally(GuestActivity.this) == true ?
                UserPrefs.getUserR(GuestActivity.this) : UserPrefs.getUserD(GuestActivity.this), "720");
        MyApplication.getInstance().putValue(StorageKeys.vProtectContext, this);

        // The unboxing cast relies on MyApplication.onCreate having seeded this key with false.
        if ((boolean) MyApplication.getInstance().getValue("redownloadData")) {
            MyApplication.getInstance().putValue("redownloadData", false);
            if (!NetworkUtils.isNetworkAvailable(GuestActivity.this)) {
                retryLoad();
            } else {
                errorDialog.startLogin();
            }
        }

        // menu is read again here in case the wParser entry was stored after onCreate ran.
        if (menu == null) {
            menu = (MenuData) app.getValue(StorageKeys.wParser);
        }
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();

        MyApplication.getInstance().putValue(StorageKeys.guestActive,
                true);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing this activity.
        moveTaskToBack(true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // When isAppRunning is true, the next onResume is flagged to retry, and the campaign and
        // screen-stat tasks run in parallel on the thread pool.
        if (PushManager.isAppRunning(getBaseContext())) {
            MyApplication.getInstance().putValue("redownloadData",true);
            if (ImpressionStats.isNetworkAvailable(GuestActivity.this)) {
                CampaignSyncTask pushTask = new CampaignSyncTask(this, "8");
                pushTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                ScreenStatTask statTask = new ScreenStatTask(GuestActivity.this, "8");
                statTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        MyApplication.getInstance().putValue(StorageKeys.guestActive,
                false);
        // Elapsed milliseconds since onStart, stored as whole seconds by integer division. For
        // example, 95,400 ms adds 95.
        long endTime = System.currentTimeMillis() - startTime;
        AppUtils.addToStoredTime(getApplicationContext(), endTime / 1000);
    }

}
