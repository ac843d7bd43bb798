/*
 * Shows the first registration step. It fills the title, the mandatory note, the field hints and
 * the continue button from the shared appTerms map, and passes button clicks to a
 * RegisterSubmitClickListener built with this activity. goToRegisterSecond and goToLogin move on,
 * each passing the UserAccount as the "Registration" extra. A shared redownloadData flag ties the
 * lifecycle together: onStop (when push is registered) and showNoDataView set it, and onResume or
 * a no-data retry clears it and starts a StartupTask when the network is up. onStop also queues
 * sync and screen-stat tasks and adds the seconds since onStart to the stored time.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.pushnotifications.PushManager;
import com.torsarel.municipal.util.AppDataValidator;
import com.torsarel.municipal.util.ConnectionErrorHandler;
import com.torsarel.municipal.util.NetworkUtils;
import app.account2.AppUtils;
import app.account2.NoDataDialog;
import app.account2.ToggleCallback;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.UserAccount;
import app.task.StartupTask;
import app.ui.presenter.RegisterActions;
import app.ui.presenter.RegisterPresenter;
import campaign.stats.ImpressionStats;
import campaign.stats.ScreenStatTask;
import modules.campaign.CampaignSyncTask;
import ui.notification.NotificationType;

import java.util.LinkedHashMap;

/**
 * Implements ToggleCallback so the NoDataDialog created in showNoDataView reports its retry to
 * onToggle.
 */
public class RegisterFirstActivity extends AppCompatActivity implements ToggleCallback {

    /**
     * The five form fields are bound in applyTexts, which runs only when appTerms was found in
     * onCreate, so otherwise they stay null.
     */
    EditText firstNameText;
    EditText lastNameText;
    EditText emailText;
    EditText passwordText;
    EditText mobileText;

    private MyApplication application;

    private RelativeLayout notificationLayout;
    /**
     * These two values are read from the shared store in onCreate only when one of the two keys is
     * present; otherwise they keep their default of 0 and are passed to the error banner as 0.
     */
    private int textSizeNotification;
    private long notificationHeight;
    private long startTime;
    /**
     * Term texts keyed by name, read from the shared store in onCreate; every label, hint and
     * dialog text in this class is looked up here.
     */
    private LinkedHashMap<String, AppTerm> appTerms;
    private NotificationType notificationType;
    /**
     * Holds at most one dialog at a time: showNoDataView dismisses the previous one before it
     * builds a new one.
     */
    private NoDataDialog noDataView;

    RegisterActions registerActions;


    private boolean asyncRunning = false;
    /**
     * Counts the connection-error dialogs shown by refreshDataIfNeeded. The dialog appears only
     * while this is below 1, and setRetryCount can lower it again to allow another.
     */
    int retryCount = 0;
    private int noDataCount=0;
    private ConnectionErrorHandler loadingDialog;

    String optionTextA, optionTextB, optionTextC, optionTextD, optionTextE;

    /**
     * Binds the views first, then replaces only the labels and hints whose key exists in appTerms,
     * so a missing key keeps the text from the layout. The caller must make sure appTerms is
     * non-null, as onCreate does.
     */
    private void applyTexts() {

        TextView optionText = (TextView) findViewById(R.id.mandatory);
        TextView Title = (TextView) findViewById(R.id.header_register);
        emailText = (EditText) findViewById(R.id.email_text);
        passwordText= (EditText) findViewById(R.id.text_password);
        lastNameText= (EditText) findViewById(R.id.text_lastName);
        firstNameText = (EditText) findViewById(R.id.text_firstName);
        mobileText= (EditText) findViewById(R.id.text_mobile);


            if(appTerms.get("Reg1OptionText") != null) {
                optionText.setText(appTerms.get("Reg1OptionText").getText());
            }

            if(appTerms.get("Reg1Title") != null) {
                Title.setText(appTerms.get("Reg1Title").getText());
            }

            if(appTerms.get("Reg1Email") != null) {
                emailText.setHint(appTerms.get("Reg1Email").getText());
            }

            if(appTerms.get("Reg1Pass") != null) {
                passwordText.setHint(appTerms.get("Reg1Pass").getText());
            }

            if(appTerms.get("Reg1LastName") != null) {
                lastNameText.setHint(appTerms.get("Reg1LastName").getText());
            }

            if(appTerms.get("Reg1FirstName") != null) {
                firstNameText.setHint(appTerms.get("Reg1FirstName").getText());
            }


            if(appTerms.get("Reg1Mobile") != null) {
                mobileText.setHint(appTerms.get("Reg1Mobile").getText());
            }


    }


    /**
     * Acts only while redownloadData is true, and clears it before anything else, so repeated
     * calls do nothing until something sets the flag again. For example, if onStop set the flag
     * and the device is offline when onResume runs, the flag is cleared, the error dialog shows
     * and retryCount becomes 1; the next offline refresh shows no dialog.
     */
    public void refreshDataIfNeeded(){
        if ((boolean) MyApplication.getInstance().getValue("redownloadData")) {
            MyApplication.getInstance().putValue("redownloadData", false);
            if(NetworkUtils.isNetworkAvailable(this)) {
                new StartupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                // show the connection error only once
                if(retryCount < 1) {
                    retryCount++;
                    loadingDialog = new ConnectionErrorHandler(this);
                    loadingDialog.showErrorDialog();
                }

            }
        }
    }


    /**
     * RegisterSecondActivity reads the account back with getParcelable under the same
     * "Registration" key. This activity is not finished here, so Back returns to it.
     */
    public void goToRegisterSecond(UserAccount registration) {
        Intent intent = new Intent(this, RegisterSecondActivity.class);
        intent.putExtra("Registration", registration);
        startActivity(intent);
    }


    /**
     * Uses the same "Registration" extra key as goToRegisterSecond.
     */
    public void goToLogin(UserAccount registration){
        Intent intent = new Intent(this, LoginActivity.class);

        intent.putExtra("Registration", registration);

        startActivity(intent);
    }


    /**
     * Retry from the no-data dialog: runs the same refresh check as onResume and always returns
     * false.
     */
    @Override
    public boolean onToggle(boolean isFavorite) {
        refreshDataIfNeeded();
        return false;
    }

    public void setRetryCount(int i){

        this.retryCount = i;

    }
    public void showError(String errorMessage){
        // The 2000 and 500 are passed to AppUtils unchanged. The notification sizes are 0 if
        // onCreate did not find them.
        AppUtils.showAdBanner(NotificationType.ERROR, getApplicationContext(),errorMessage,
                notificationHeight,textSizeNotification,notificationLayout, 2000, 500);
        // Sets the shared RegisterAsynctaskIsNotRunning flag back to true, the same value onCreate
        // first stores.
        application.putValue("RegisterAsynctaskIsNotRunning", true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);

        application = MyApplication.getInstance();

        // When required app data is missing, the splash screen is opened and this activity is
        // finished.
        if (AppDataValidator.hasMissingAppData()){
            Log.d("Errors", "onstart");
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        }
        appTerms = (LinkedHashMap<String, AppTerm>) application.getValue("appTerms");
        notificationType= NotificationType.ERROR;
        // All view setup depends on appTerms. When it is null, the layout keeps its default texts
        // and the continue button gets no click listener.
        if(appTerms != null) {

            applyTexts();

            Button registerContinue=(Button)findViewById(R.id.register_continue);
            registerContinue.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
            registerActions = new RegisterPresenter(this);
            notificationLayout = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);
            if(application.getValue("notificationHeight") != null || application.getValue("textSizeNotification") != null){
                textSizeNotification = (int) MyApplication.getInstance().getValue("textSizeNotification");
                notificationHeight = (long) MyApplication.getInstance().getValue("notificationHeight");

            }

            // The signup-pages preference chooses the button label: "1" uses the Reg1Title term
            // and "2" uses Reg1Btn. Any other value keeps the label from the layout.
            if(UserPrefs.getSignupPages(this).equals("1")) {
                registerContinue.setText(appTerms.get("Reg1Title")
                        .getText());
            }
            else if(UserPrefs.getSignupPages(this).equals("2")) {
                registerContinue.setText(appTerms.get("Reg1Btn")
                        .getText());
            }
            registerContinue.setOnClickListener(new RegisterSubmitClickListener(this));
            // Sets the shared RegisterAsynctaskIsNotRunning flag to its starting value of true.
            application.putValue("RegisterAsynctaskIsNotRunning", true);


        }
    }

    @Override
    protected void onResume() {
        // Screen id "8" and code "72001" are passed to the stats call as they are. The user is
        // identified by the R value when logged in locally and by the D value otherwise.
        String screenId = "8";
        String deviceId;
        if( UserPrefs.isLoggedInLocally(this)){
            deviceId= UserPrefs.getUserR(this);
        }
        else deviceId = UserPrefs.getUserD(this);
        String tnkd = "72001";
        ImpressionStats.recordUserStat(this, screenId,
                deviceId, tnkd);
        // Makes this activity the current vProtectContext before the refresh check runs.
        MyApplication.getInstance().putValue(StorageKeys.vProtectContext, this);
        refreshDataIfNeeded();
        super.onResume();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Start of the visible interval that onStop turns into whole seconds.
        this.startTime = System.currentTimeMillis();
    }




    @Override
    protected void onStop() {
        super.onStop();

        // Only with push registration does stopping mark data for reload and, when online, start
        // the campaign sync and screen-stat tasks for screen "8".
        if (PushManager.isRegistered(this)) {

            MyApplication.getInstance().putValue("redownloadData", true);
            if (NetworkUtils.isNetworkAvailable(this)) {
                new CampaignSyncTask(this, "8").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                new ScreenStatTask(this, "8").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }


        // Integer division truncates, so 2999 ms since onStart adds 2 seconds.
        long elapsedTime = (System.currentTimeMillis() - this.startTime) / 1000;
        AppUtils.addToStoredTime(getApplicationContext(), elapsedTime);
    }

    public void hideNoDataView() {
        if (noDataView != null) {
            this.noDataView.dismiss();
        }
    }

    /**
     * Each call sets redownloadData, so the next resume or retry reloads the data. The term texts
     * are used only when both noData1 and noData2 have text, and that branch also reads retryTxt;
     * otherwise the fixed English texts are used.
     */
    public void showNoDataView() {
        noDataCount++;
        MyApplication.getInstance().putValue("redownloadData", true);
        if (noDataView != null) {
            noDataView.dismiss();

        }
        if(appTerms.get("noData1") != null && appTerms.get("noData1").getText() != null && appTerms.get("noData2") != null && appTerms.get("noData2").getText() != null) {
            noDataView = new NoDataDialog(this, (Typeface) MyApplication.getInstance().getValue("BariolDefault"), (int) application.getValue("sWidth"), appTerms.get("noData1").getText(), appTerms.get("noData2").getText(),appTerms.get("retryTxt").getText());
        }
        else{
            noDataView = new NoDataDialog(this, (Typeface) MyApplication.getInstance().getValue("BariolDefault"), (int) application.getValue("sWidth"), "NO DATA AVAILABLE", "Please come back later","RETRY");

        }
        // Routes the dialog's retry to onToggle.
        noDataView.callback = this;
        noDataView.show();

    }


}
