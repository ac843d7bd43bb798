/*
 * Lets a user request a password reset by email, with labels taken from the shared appTerms map.
 * onCreate builds the presenter and wires the recover button to a listener that receives this
 * activity. showError and goToLogin are the public exits: the first shows a banner, the second
 * reopens LoginActivity with the UserAccount under "Registration". Lifecycle handling matches the
 * login screen: onResume records a stat and calls reloadData, and onStop may request a refresh and
 * adds visible seconds to a stored total. The "redownloadData" flag links showNoData, reloadData
 * and onToggle.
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
import app.ui.presenter.PasswordRecoveryActions;
import app.ui.presenter.PasswordRecoveryPresenter;
import modules.campaign.CampaignSyncTask;
import campaign.stats.ImpressionStats;
import campaign.stats.ScreenStatTask;
import ui.notification.NotificationType;

import java.util.LinkedHashMap;

public class PasswordRecoveryActivity extends AppCompatActivity
    implements ToggleCallback
{
    PasswordRecoveryActions presenter;
    EditText emailField;
    /**
     * Holds the last text passed to showError.
     */
    private String recoveryEmail;
    private MyApplication app = MyApplication.getInstance();
    private ConnectionErrorHandler noInternetDialog;
    /**
     * Limits the no-network dialog in reloadData to one showing until setRetryCount resets the
     * count.
     */
    private int retryCount = 0;
    private NoDataDialog noDataView;
    private int noDataCount = 0;
    private int loadCount = 0;
    private long startTime;
    private LinkedHashMap<String, AppTerm> appTerms;
    private long notificationHeight;
    private int textSizeNotification;
    private RelativeLayout splashMessageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_recovery);
        // Opens SplashActivity and closes this screen when stored app data is incomplete.
        if (AppDataValidator.hasMissingAppData())
        {
            Log.d("Errors", "onstart");
            Intent mainIntent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(mainIntent);
        }

        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");

        // Both values are unboxed as soon as either key is present, so the two are expected to be
        // stored together; otherwise the fields stay 0.
        if ((app.getValue("notificationHeight") != null) || (app.getValue("textSizeNotification") != null))
        {
            notificationHeight = (long) MyApplication.getInstance().getValue("notificationHeight");
            textSizeNotification = (int) MyApplication.getInstance().getValue("textSizeNotification");
        }

        // The presenter, labels and button are set up only when appTerms is loaded. The passBtn,
        // passRecTitle and Reg1Email terms must be present, since their text is read directly.
        if (appTerms != null)
        {
            presenter = new PasswordRecoveryPresenter(this);

            bindTexts();

            Button submitBtn = (Button) findViewById(R.id.recover_button);
            submitBtn.setText(appTerms.get("passBtn").getText());
            Typeface customFont = (Typeface) MyApplication.getInstance().getValue("BariolDefault");
            submitBtn.setTypeface(customFont);
            submitBtn.setOnClickListener(new RecoverClickListener(PasswordRecoveryActivity.this));

            // Stored as true here and again in showError, through the shared MyApplication store.
            app.putValue("RecoveryAsynctaskIsNotRunning", true);
        }
    }

    /**
     * Assigns splashMessageLayout and emailField, so it must run before showError shows a banner.
     */
    private void bindTexts()
    {
        splashMessageLayout = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);
        TextView headerTxt = (TextView) findViewById(R.id.recover_text_header);
        headerTxt.setText(appTerms.get("passRecTitle").getText());

        emailField = (EditText) findViewById(R.id.recover_email_text);
        emailField.setHint(appTerms.get("Reg1Email").getText());
    }

    @Override
    protected void onResume()
    {
        //Report app usage stats
        String userId;
        // Uses the getUserR id when the user is logged in locally, otherwise getUserD.
        if (UserPrefs.isLoggedInLocally(this))
            userId = UserPrefs.getUserR(this);
        else
            userId = UserPrefs.getUserD(this);
        ImpressionStats.recordUserStat(this, "8", userId, "72004");

        // Makes this activity the shared current context, then lets reloadData refetch if a
        // refresh was requested.
        MyApplication.getInstance().putValue(StorageKeys.vProtectContext, this);
        reloadData();
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Start Timer
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // When push registration is still needed, the next reloadData is asked to refetch. If a
        // network is available, the campaign sync and screen stat tasks also start on the shared
        // thread pool.
        boolean needsRegistration = PushManager.isRegistrationNeeded(this);
        if (needsRegistration)
        {
            app.putValue("redownloadData", true);
            if (NetworkUtils.isNetworkAvailable(this))
            {
                CampaignSyncTask prt = new CampaignSyncTask(this, "8");
                prt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                (new ScreenStatTask(this, "8")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        // Partial seconds are dropped: 2,500 ms since onStart adds 2 seconds.
        long millis = System.currentTimeMillis() - startTime;
        long seconds = millis / 1000;
        AppUtils.addToStoredTime(getApplicationContext(), seconds);
    }

    public void hideNoData()
    {
        if (noDataView != null) noDataView.dismiss();
    }

    /**
     * Dismisses any open dialog, sets redownloadData for the next reload, and shows a new dialog.
     * Its texts come from appTerms only when noData1, noData2 and retryTxt all exist and both
     * noData texts are non-null; otherwise English defaults are used.
     */
    public void showNoData()
    {
        noDataCount += 1;
        app.putValue("redownloadData", true);
        if (noDataView != null) noDataView.dismiss();

        if (appTerms.get("noData1") != null && appTerms.get("noData1").getText() != null
            && appTerms.get("noData2") != null && appTerms.get("noData2").getText() != null
            && appTerms.get("retryTxt") != null)
            noDataView = new NoDataDialog(this, (Typeface) app.getValue("BariolDefault"), ((int) app.getValue("sWidth")),
                appTerms.get("noData1").getText(), appTerms.get("noData2").getText(), appTerms.get("retryTxt").getText());
        else
            noDataView = new NoDataDialog(this, (Typeface) app.getValue("BariolDefault"),
                ((int) app.getValue("sWidth")), "NO DATA AVAILABLE", "Please come back later", "RETRY");

        // With this activity as ToggleCallback, the dialog's toggle leads to onToggle and so to
        // reloadData.
        noDataView.callback = PasswordRecoveryActivity.this;
        noDataView.show();
    }

    @Override
    public boolean onToggle(boolean status)
    {
        reloadData();
        return false;
    }

    public void reloadData()
    {
        // The flag is unboxed directly, so it must be stored before the first resume. It is
        // cleared first, so each request starts at most one StartupTask.
        boolean redownload = (boolean) MyApplication.getInstance().getValue("redownloadData");
        if (redownload)
        {
            app.putValue("redownloadData", false);
            if (NetworkUtils.isNetworkAvailable(PasswordRecoveryActivity.this))
            {
                StartupTask st = new StartupTask();
                st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                // With no network, the connection dialog appears only while retryCount is 0.
                if (retryCount < 1)
                {
                    retryCount += 1;
                    noInternetDialog = new ConnectionErrorHandler(this);
                    noInternetDialog.showErrorDialog();
                }
            }
        }
    }

    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    /**
     * LoginActivity.onCreate reads this extra, fills the email field (and the password if the
     * account has one) and shows the account message as a success banner.
     */
    public void goToLogin(UserAccount user)
    {
        Intent mainIntent = new Intent(PasswordRecoveryActivity.this, LoginActivity.class);
        mainIntent.putExtra("Registration", user);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Shows the text as an error banner and sets the running flag back to true.
     */
    public void showError(String str)
    {
        recoveryEmail = str;
        AppUtils.showAdBanner(NotificationType.ERROR, getApplicationContext(), str, notificationHeight, textSizeNotification, splashMessageLayout, 2000, 500);
        app.putValue("RecoveryAsynctaskIsNotRunning", true);
    }
}
