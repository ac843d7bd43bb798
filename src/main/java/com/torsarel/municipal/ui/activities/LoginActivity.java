/*
 * Shows the sign-in screen, taking its labels from the shared appTerms map with Spanish fallbacks.
 * It can prefill email and password from a UserAccount passed under the "Registration" extra.
 * Clicks go to listener classes that receive this activity. Lifecycle callbacks share state
 * through MyApplication: onResume records a usage stat and calls reloadData, and onStop may ask
 * for a data refresh and adds the seconds since onStart to a stored total. The "redownloadData"
 * flag links the methods: showNoData and onStop set it, reloadData consumes it, and goToMain
 * clears it before opening the main screen.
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
import com.tordebex.pojo.MenuData;
import app.account2.AppUtils;
import app.account2.NoDataDialog;
import app.account2.ToggleCallback;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.UserAccount;
import app.task.StartupTask;
import app.ui.presenter.CredentialsLogin;
import app.ui.presenter.LoginWithCredentialsPresenter;
import modules.campaign.CampaignSyncTask;
import campaign.stats.ImpressionStats;
import campaign.stats.ScreenStatTask;
import ui.notification.NotificationType;

import java.util.LinkedHashMap;

public class LoginActivity extends AppCompatActivity
    implements ToggleCallback
{
    CredentialsLogin presenter;
    EditText emailField;
    EditText passwordField;
    private RelativeLayout splashMessageLayout;
    private MyApplication app = MyApplication.getInstance();
    private ConnectionErrorHandler noInternetDialog;
    /**
     * Limits the no-network dialog in reloadData to one showing; setAttempts lets callers reset
     * the count so the dialog can appear again.
     */
    private int attempts = 0;
    private int noDataCount = 0;
    private NoDataDialog noDataView;
    private MenuData sideMenu;
    /**
     * Wall-clock time set in onStart and read in onStop to measure how long the screen was
     * visible.
     */
    private long startTime;
    private LinkedHashMap<String, AppTerm> appTerms;
    /**
     * Banner sizing read from MyApplication in onCreate; it stays 0 when neither key is stored.
     */
    private long notificationHeight;
    private int textSizeNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginWithCredentialsPresenter(this);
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
        // stored together.
        if ((app.getValue("notificationHeight") != null) || (app.getValue("textSizeNotification") != null))
        {
            notificationHeight = (long) MyApplication.getInstance().getValue("notificationHeight");
            textSizeNotification = (int) MyApplication.getInstance().getValue("textSizeNotification");
        }

        // All view setup depends on appTerms; when it is null the layout is shown without labels,
        // listeners or the running flag.
        if (appTerms != null)
        {
            bindTexts();
            Intent credIntent = getIntent();
            Bundle confirmationDataBundle = credIntent.getExtras();
            // The extras carry a UserAccount under "Registration", as
            // PasswordRecoveryActivity.goToLogin sends it. With both an email and a password, both
            // fields are filled. With only an email, just that field is filled. In both cases the
            // account's message appears as a success banner. With no email, nothing is filled or
            // shown.
            if (confirmationDataBundle != null)
            {
                UserAccount account = (UserAccount) confirmationDataBundle.getParcelable("Registration");
                if (account.getEmail() != null && account.getPassword() != null)
                {
                    emailField.setText(account.getEmail());
                    passwordField.setText(account.getPassword());

                    AppUtils.showAdBanner(NotificationType.SUCCESS, getApplicationContext(), account.getMessage(), notificationHeight, textSizeNotification, splashMessageLayout, 10000, 500);
                }
                else if (account.getEmail() != null)
                {
                    emailField.setText(account.getEmail());
                    AppUtils.showAdBanner(NotificationType.SUCCESS, getApplicationContext(), account.getMessage(), notificationHeight, textSizeNotification, splashMessageLayout, 10000, 500);
                }
            }

            TextView forgotLink = (TextView) findViewById(R.id.forgot_password);
            // Uses the built-in Spanish text when the term is missing.
            forgotLink.setText(appTerms.get("forgotPass") != null ? appTerms.get("forgotPass").getText() : "¿Olvidó contraseña?");

            forgotLink.setOnClickListener(new LoginRecoveryClickListener(LoginActivity.this));

            Button submitBtn = (Button) findViewById(R.id.login_button);

            String buttonText = appTerms.get("loginTitle") != null ? appTerms.get("loginTitle").getText() : "Inicie Sesión";
            // The label is upper-cased whether it comes from appTerms or from the fallback.
            submitBtn.setText(buttonText.toUpperCase());

            Typeface customFont = (Typeface) MyApplication.getInstance().getValue("BariolDefault");
            submitBtn.setTypeface(customFont);
            submitBtn.setOnClickListener(new LoginSubmitClickListener(LoginActivity.this));

            // Stored as true here and again in showError; the flag is shared through
            // MyApplication.
            app.putValue("LoginAsynctaskIsNotRunning", true);
        }
    }

    /**
     * Binds the banner container and the three text views, taking labels from appTerms. emailField
     * and passwordField are assigned here, so onCreate must call this before it prefills them.
     */
    private void bindTexts()
    {
        splashMessageLayout = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);
        TextView headerTxt = (TextView) findViewById(R.id.login_text_header);

        // Without a loginTitle term the header gets the fallback as a hint rather than as text.
        if (appTerms.get("loginTitle") != null)
            headerTxt.setText(appTerms.get("loginTitle").getText().toUpperCase());
        else
            headerTxt.setHint("Inicie Sesión");

        emailField = (EditText) findViewById(R.id.login_email_text);
        if (appTerms.get("Reg1Email") != null)
            emailField.setHint(appTerms.get("Reg1Email").getText());
        else
            emailField.setHint("Correo Electrónico*");

        passwordField = (EditText) findViewById(R.id.login_password_text);
        if (appTerms.get("Reg1Pass") != null)
            passwordField.setHint(appTerms.get("Reg1Pass").getText());
        else
            passwordField.setHint("Contraseña*");
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() finishes this activity, and the guest screen is then opened in its
        // place.
        super.onBackPressed();
        Intent mainIntent = new Intent(getBaseContext(), GuestActivity.class);
        startActivity(mainIntent);
    }

    @Override
    protected void onResume()
    {
        //Report app usage stats
        String userId;
        if (UserPrefs.isLoggedInLocally(this))
            userId = UserPrefs.getUserR(this);
        else
            userId = UserPrefs.getUserD(this);
        ImpressionStats.recordUserStat(this, "8", userId, "72003");

        // Publishes this activity as the current context in the shared store.
        MyApplication.getInstance().putValue(StorageKeys.vProtectContext, this);

        // The side menu is taken from the store only once; later resumes keep the same object.
        if (sideMenu == null)
            sideMenu = (MenuData) app.getValue(StorageKeys.wParser);

        // Starts a refresh only if showNoData or onStop set the redownloadData flag earlier.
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
        boolean needsRegistration = PushManager.isRegistrationNeeded(getBaseContext());
        // When push registration is still needed, the next reloadData is told to refetch. If a
        // network is available, the campaign sync and screen stat tasks also start on the shared
        // thread pool.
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

        // Integer division drops partial seconds: 4,999 ms of visibility adds 4 seconds to the
        // stored total.
        long millis = System.currentTimeMillis() - startTime;
        long seconds = millis / 1000;
        AppUtils.addToStoredTime(getApplicationContext(), seconds);
    }

    /**
     * Replaces any open no-data dialog with a new one and sets redownloadData so the next reload
     * fetches again. Texts come from appTerms only when noData1, noData2 and retryTxt exist and
     * both noData texts are non-null; otherwise English defaults are used.
     */
    public void showNoData()
    {
        noDataCount += 1;
        app.putValue("redownloadData", true);
        if (noDataView != null) noDataView.dismiss();

        if (appTerms.get("noData1") != null && appTerms.get("noData2") != null && appTerms.get("retryTxt") != null
            && appTerms.get("noData1").getText() != null && appTerms.get("noData2").getText() != null)
            noDataView = new NoDataDialog(this, (Typeface) app.getValue("BariolDefault"), ((int) app.getValue("sWidth")),
                appTerms.get("noData1").getText(), appTerms.get("noData2").getText(), appTerms.get("retryTxt").getText());
        else
            noDataView = new NoDataDialog(this, (Typeface) app.getValue("BariolDefault"),
                ((int) app.getValue("sWidth")), "NO DATA AVAILABLE", "Please come back later", "RETRY");

        // Registers this activity as the dialog's ToggleCallback; onToggle answers with
        // reloadData.
        noDataView.callback = LoginActivity.this;
        noDataView.show();
    }

    public void hideNoData()
    {
        if (noDataView != null) noDataView.dismiss();
    }

    public void reloadData()
    {
        // The flag is unboxed directly, so it must be stored before the first resume. It is
        // cleared before any work starts, so each request starts at most one StartupTask.
        boolean redownload = (boolean) MyApplication.getInstance().getValue("redownloadData");
        if (redownload)
        {
            app.putValue("redownloadData", false);
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this))
            {
                StartupTask st = new StartupTask();
                st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                // With no network, the error dialog shows only while attempts is 0.
                if (attempts < 1)
                {
                    attempts += 1;
                    noInternetDialog = new ConnectionErrorHandler(this);
                    noInternetDialog.showErrorDialog();
                }
            }
        }
    }

    public void goToMain()
    {
        // Clears any pending refresh request before leaving for MainActivity.
        app.putValue("redownloadData", false);
        Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public boolean onToggle(boolean status)
    {
        reloadData();
        return false;
    }

    public void setAttempts(int attempts)
    {
        this.attempts = attempts;
    }

    /**
     * Shows the text in an error banner, passing 2000 where the success banners pass 10000, then
     * sets the running flag back to true.
     */
    public void showError(String error)
    {
        AppUtils.showAdBanner(NotificationType.ERROR, getApplicationContext(), error, notificationHeight, textSizeNotification, splashMessageLayout, 2000, 500);
        app.putValue("LoginAsynctaskIsNotRunning", true);
    }
}
