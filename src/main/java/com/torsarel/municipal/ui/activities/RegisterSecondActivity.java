/*
 * Shows the second registration step. It takes the UserAccount passed as the "Registration" extra,
 * fills the address hints from appTerms, and fills a country spinner from the country.txt asset.
 * The continue button and the spinner get listeners built with this activity. The server reply
 * comes back through onResponse, which either opens LoginActivity with the account or shows an
 * error banner. Like the first step, it records a screen impression on resume; on stop it queues
 * sync and screen-stat tasks when push is registered and adds the visible seconds to the stored
 * time.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.pushnotifications.PushManager;
import com.torsarel.municipal.util.AppDataValidator;
import com.torsarel.municipal.util.ConnectionErrorHandler;
import com.torsarel.municipal.util.NetworkUtils;
import com.torsarel.municipal.util.StringUtils;
import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.UserAccount;
import app.remote2.ResponseListener;
import app.ui.adapter.CountrySpinnerAdapter;
import campaign.stats.ImpressionStats;
import campaign.stats.ScreenStatTask;
import modules.campaign.CampaignSyncTask;
import ui.notification.NotificationType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implements ResponseListener so the registration reply is delivered to onResponse.
 */
public class RegisterSecondActivity extends AppCompatActivity implements ResponseListener {

    /**
     * Account carried over from the first step; onResponse stores the reply's second line on it
     * before passing it to LoginActivity.
     */
    UserAccount registration;

    private RelativeLayout notificationLayout;
    private int textSizeNotification;
    private long notificationHeight;
    private long startTime;
    private LinkedHashMap<String, AppTerm> appTerms;

    ConnectionErrorHandler loadingDialog;

    /**
     * Set when the activity object is constructed, so MyApplication's instance must already exist
     * by then.
     */
    private MyApplication application = MyApplication.getInstance();

    String selectedCountry = "";

    EditText provinceText;
    EditText addressOneText;
    EditText addressTwoText;
    EditText cityText;
    int retryCount = 0;

    final ResponseListener self = this;

    /**
     * Country display names in file order, built by loadCountries and handed to the spinner
     * adapter. It stays null if the asset cannot be opened or read.
     */
    private ArrayList<String> countryNames;
    /**
     * Second line of the latest reply; it is reset on each reply that splitLines breaks into
     * lines.
     */
    private String responseText = "";


    /**
     * Reads the whole asset into one buffer sized by available(), decodes it with the platform
     * charset, and splits it on CRLF only, so a file with LF line endings comes out as a single
     * entry. Each entry's name (index 1) is appended to countryNames and mapped to its code (index
     * 0) in a local map.
     */
    private void loadCountries() {
         String[] countryNamesArray;
        AssetManager assetManager = getAssets();
        InputStream input;
        try {

            input = assetManager.open("country.txt");

            int size = input.available();
            byte[] buffer = new byte[size];

            input.read(buffer);
            input.close();

            String data = new String(buffer);

            countryNamesArray = data.split("\r\n");

            countryNames = new ArrayList<String>();

            LinkedHashMap<String, String> countryDiallingCodes = new LinkedHashMap<String, String>();

            // each line is "code;name"
            for (int i = 0; i < countryNamesArray.length; i++) {
                String[] tclarray = countryNamesArray[i].split(";");
                countryDiallingCodes.put(tclarray[1], tclarray[0]);
                countryNames.add(tclarray[1]);
            }

        } catch (IOException e) {
            Log.d("IOException", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Reads Reg1Title, Reg2Add1, Reg2Add2, Reg2City and Reg2Province directly, so all of them must
     * be present in appTerms. The notification sizes stay 0 when neither key is stored.
     */
    private void setupViews() {

        if (application.getValue("notificationHeight") != null || application.getValue("textSizeNotification") != null) {
            textSizeNotification = (int) MyApplication.getInstance().getValue("textSizeNotification");
            notificationHeight = (long) MyApplication.getInstance().getValue("notificationHeight");
        }
        notificationLayout = (RelativeLayout) findViewById(R.id.rlSplashScreenMessageNotification);

        Spinner countrySpinner = (Spinner) findViewById(R.id.text_country);

        TextView Title = (TextView) findViewById(R.id.header_register);
        addressOneText = (EditText) findViewById(R.id.tv_adr1);
        addressTwoText= (EditText) findViewById(R.id.tv_adr2);
        cityText= (EditText) findViewById(R.id.tv_city);
        provinceText = (EditText) findViewById(R.id.tv_province);


            Title.setText(appTerms.get("Reg1Title").getText());
            addressOneText.setHint(appTerms.get("Reg2Add1").getText());
        addressTwoText.setHint(appTerms.get("Reg2Add2").getText());
        cityText.setHint(appTerms.get("Reg2City").getText());
            provinceText.setHint(appTerms.get("Reg2Province").getText());


        // Must run before the adapter is built, because it fills countryNames.
        loadCountries();
        Resources res = getResources();


        CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(this,
                R.layout.country_spinner_rows, countryNames, res);
        countrySpinner.setAdapter(adapter);
        countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
        Button continueButton = (Button) findViewById(R.id.register_continue);

            continueButton.setText(appTerms.get("Reg1Title").getText());

        // Uses the bold typeface that SplashActivity puts in the shared store.
        continueButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));

        continueButton.setOnClickListener(new RegisterSubmitListener(this));
    }
    /**
     * The first line of the reply is the status and the second is the message LoginActivity shows. "OK"
     * opens LoginActivity with the entered email and password. Anything else is shown as the error
     * banner. If splitLines returns null, the whole reply is the message. Always returns null.
     */
    @Override
    public String onResponse(String response) {
        String message = response;
        // When splitLines returns an array, both index 0 and index 1 are read.
        String[] regResponse = StringUtils.splitLines(response);

        if (regResponse != null) {
            message = regResponse[0];
            responseText = "";
            responseText = regResponse[1];
        }

        // Example: if splitLines gives {"OK", "Welcome"}, the account's message becomes "Welcome"
        // and LoginActivity receives the email, the password and the account. A reply of "ERROR"
        // with no line breaks shows "ERROR" in the banner.
        if (message.equals("OK") ) {
            Bundle bundle = new Bundle();
            bundle.putString("email", registration.getEmail());
            bundle.putString("password", registration.getPassword());
            registration.setMessage(responseText);
            bundle.putParcelable("Registration", registration);

            Intent i = new Intent(getApplicationContext(), LoginActivity.class);
            i.putExtras(bundle);
            startActivity(i);


        }
        else if(!message.equals("OK")) {
            AppUtils.showAdBanner(NotificationType.ERROR, getBaseContext(), message,
                    notificationHeight, textSizeNotification, notificationLayout,
                    2000,
                    500);

        }

        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is used directly, so this activity must be started with the Registration
        // extra, as goToRegisterSecond does.
        registration = (UserAccount) getIntent().getExtras().getParcelable("Registration");

        setContentView(R.layout.activity_register_second);
        appTerms = (LinkedHashMap<String, AppTerm>) application.getValue("appTerms");
        // When required app data is missing, the splash screen is opened and this activity is
        // finished.
        if (AppDataValidator.hasMissingAppData()) {
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        }

        // setupViews runs only when appTerms was found in the shared store.
        if( appTerms != null){
            setupViews();
        }


    }

    @Override
    protected void onResume() {
        // Same impression recording as the first step, but with code "72002". Unlike the first
        // step, it stores no vProtectContext and checks for no data refresh.
        String screenId = "8";
        String deviceId;
        if( UserPrefs.isLoggedInLocally(this)){
            deviceId= UserPrefs.getUserR(this);
        }
        else deviceId = UserPrefs.getUserD(this);
        String tnkd = "72002";
        ImpressionStats.recordUserStat(this, screenId,
                deviceId, tnkd);
        super.onResume();

    }
    @Override
    protected void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unlike the first step, stopping here does not set redownloadData.
        if( PushManager.isRegistered( this ) ) {


            if( NetworkUtils.isNetworkAvailable( this ) ) {
                new CampaignSyncTask( this, "8" ).executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
                new ScreenStatTask(this, "8").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
        // Integer division truncates, so 2999 ms since onStart adds 2 seconds.
        long elapsedTime = (System.currentTimeMillis() - this.startTime) / 1000;
        AppUtils.addToStoredTime(getApplicationContext(), elapsedTime);

    }
}
