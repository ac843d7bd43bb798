/*
 * Runs a guest login against a remote service while a modal dialog shows progress, then reports
 * the outcome in the same dialog. onPreExecute builds and shows the dialog on the UI thread.
 * doInBackground posts the profile, parses the reply and stores the returned values in UserPrefs.
 * It keeps the outcome text in message, which the UI callbacks read. On success onPostExecute
 * saves a display name, closes the dialog and calls GuestLoginPresenter.openLogin. Every failure
 * path calls cancel, so AsyncTask routes to onCancelled, which swaps the spinner for the message
 * and a close button.
 */
package app.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.display.PrefsHelper;
import app.ui.presenter.GuestLoginPresenter;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LoginTask extends AsyncTask {

    /**
     * Localised UI strings, read once from the application-wide store under "appTerms"; the keys
     * "basicErrorTxt" and "networkProblem" supply the failure texts.
     */
    private final LinkedHashMap<String, AppTerm> texts;
    /**
     * Package-private so the listener classes can dismiss it; it stays null until onPreExecute
     * runs.
     */
    Dialog dialog;
    private final Context context;
    private final UserProfile profile;
    private final GuestLoginPresenter callback;
    /**
     * Written on the background thread and read in onCancelled or onPostExecute; holds the reply
     * status on success or a localised error text otherwise.
     */
    private String message;
    private ProgressBar progressBar;
    private TextView messageView;
    private Button closeButton;

    public LoginTask(
            Context context, UserProfile profile, GuestLoginPresenter callback) {
        this.profile = profile;
        this.context = context;
        //noinspection unchecked
        texts = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        this.callback = callback;
    }

    /**
     * Posts the profile as a UTF-8 form body and returns the whole reply as one trimmed string.
     * Any exception is printed and replaced by a fixed marker that never equals "OK", so callers
     * take the error path.
     */
    private String requestLogin() {

        String result = "";

        try {
            URL address = new URL("https://www.sportsdata.example/esports/service/user_login.php");
            HttpURLConnection connection = (HttpURLConnection) address.openConnection();

            // Read timeout is 10 s and connect timeout 11 s; exceeding either lands in the catch
            // below.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(11000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("http.agent", "Unknown");
            connection.setDoOutput(true);
            connection.setDoInput(true);

            List<org.apache.http.NameValuePair> params = new ArrayList<>();
            params.add(new org.apache.http.message.BasicNameValuePair("key", "YOUR_API_KEY"));

            params.add(new org.apache.http.message.BasicNameValuePair("user_d", UserPrefs.getUserD(context)));
            params.add(new org.apache.http.message.BasicNameValuePair("device_id", UserPrefs.getDeviceId(context)));

            params.add(new org.apache.http.message.BasicNameValuePair("action", "2"));

            params.add(new org.apache.http.message.BasicNameValuePair("app_id", "YOUR_APP_ID"));
            params.add(new org.apache.http.message.BasicNameValuePair("loginu", profile.login));
            params.add(new org.apache.http.message.BasicNameValuePair("firstname", profile.firstName));
            params.add(new org.apache.http.message.BasicNameValuePair("lastname", profile.lastName));
            params.add(new org.apache.http.message.BasicNameValuePair("avatar_url", profile.avatarUrl));
            params.add(new org.apache.http.message.BasicNameValuePair("birth_date", profile.birthDate));
            params.add(new org.apache.http.message.BasicNameValuePair("sex", profile.sex));
            params.add(new org.apache.http.message.BasicNameValuePair("email", profile.email));
            params.add(new org.apache.http.message.BasicNameValuePair("local_language", profile.language));
            params.add(new org.apache.http.message.BasicNameValuePair("country", ""));
            params.add(new org.apache.http.message.BasicNameValuePair("state", ""));
            params.add(new org.apache.http.message.BasicNameValuePair("city", profile.city));
            params.add(new org.apache.http.message.BasicNameValuePair("zip", ""));

            String paramStr = "";

            for (int i = 0; i < params.size(); i++) {
                paramStr = "&" + params.get(i).toString() + paramStr;
            }

            connection.connect();

            // form-encoded request body written straight to the connection
            org.apache.http.HttpEntity entity = new org.apache.http.client.entity.UrlEncodedFormEntity(params, "UTF-8");

            // The encoded pairs form the request body in list order; nothing is read back until
            // the body is flushed.
            OutputStream outputStream = connection.getOutputStream();
            entity.writeTo(outputStream);
            outputStream.flush();

            InputStream inputStream = connection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));

            int data;
            // Reads character by character until end of stream, so a multi-line reply keeps its
            // line breaks for the split in doInBackground.
            while ((data = br.read()) != -1) {
                result += (char) data;
            }

            inputStream.close();
            connection.disconnect();

            // Trimming strips surrounding whitespace such as a trailing newline, so a bare "OK"
            // reply compares equal.
            result = result.trim();

        } catch (Exception ex) {
            ex.printStackTrace();
            result = "Eror";
        }

        return result;
    }

    /**
     * Treats the first reply line as the status and the second as a value to store. For example,
     * lines ["OK", "123", "x", "nick"] store "123" and the first name, then "nick" as the
     * nickname, and set the logged-in-locally flag. A profile without a first name stores a fixed
     * marker instead of "123". Any other outcome sets message to an error text and cancels the
     * task.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        try {
            String status = requestLogin();
            String[] statuses = StringUtils.splitLines(status);
            // If splitLines gives null, status keeps the whole reply string.
            if (statuses != null) {
                status = statuses[0];
            }

            if (status.equalsIgnoreCase("OK")) {
                if (StringUtils.isNotEmpty(statuses[1])) {
                    if (profile.firstName == null || profile.firstName.equals("")) {
                        UserPrefs.setUserR(context, "FACEBOOK_USER_DOES_NOT_HAVE_NAME");
                    } else {
                        UserPrefs.setUserR(context, statuses[1]);
                        UserPrefs.setUserRName(context, profile.firstName);

                        if (statuses.length > 3) {
                            UserPrefs.setUserNickname(context, statuses[3]);
                        }
                    }

                    // Set in both name branches, so success does not depend on the first name.
                    UserPrefs.setLoggedInLocally(context, true);

                    // message holds the status as received, in any letter case, which
                    // onPostExecute compares case-insensitively.
                    message = status;
                    return null;
                } else {
                    // When the term is missing, message stays as it was.
                    if (texts.get("basicErrorTxt") != null) {
                        message = texts.get("basicErrorTxt").getText();
                    }
                }
            } else {
                message = texts.get("basicErrorTxt").getText();
            }

            // Cancelling makes AsyncTask call onCancelled on the UI thread instead of
            // onPostExecute.
            cancel(true);
        } catch (Exception ex) {
            // Any exception from the request handling or the storing steps shows the
            // networkProblem text instead.
            ex.printStackTrace();

            message = new String(texts.get("networkProblem").getText());

            cancel(true);
        }

        return null;
    }

    /**
     * Turns the progress dialog into a message dialog. The window gets a white background, content
     * height, and 85% of the screen width; for example, 1080 px gives (int)(1080 * 0.85) = 918 px.
     * The spinner hides, and the message and button appear. After that, both the button and the
     * back key dismiss the dialog.
     */
    @Override
    protected void onCancelled() {
        // Nothing changes when no message was set.
        if (StringUtils.isNotEmpty(message)) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.main_color_white);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps every other window setting and overrides
            // only the size.
            params.copyFrom(dialog.getWindow().getAttributes());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);

            dialog.getWindow().setAttributes(params);

            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);

            messageView.setText(message);

            closeButton.setVisibility(View.VISIBLE);

            closeButton.setOnClickListener(new CancelledButtonListener(this));

            dialog.setOnKeyListener(new CancelledKeyListener(this));
        }
    }

    /**
     * Runs only when the task was not cancelled, which in doInBackground means the success path
     * with message holding the status.
     */
    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if (message.equalsIgnoreCase("OK")) {
            PrefsHelper.setLoggedWithFacebook(context, true);

            // Joins the names with a dash standing in for an empty part. For example, "" and "Doe"
            // give "- Doe", "Ann" and "" give "Ann -", and "Ann" and "Doe" give "Ann Doe".
            PrefsHelper.setUserName(
                    context,
                    (profile.firstName.equals(""))
                            ? "- " + profile.lastName
                            : (profile.lastName.equals(""))
                            ? profile.firstName + " -" : profile.firstName + " " + profile.lastName);

            // The dialog is closed before control passes to the presenter.
            dialog.dismiss();
            callback.openLogin();
        } else {
            // Same layout change as onCancelled, but with the Failed listeners attached.
            dialog.getWindow().setBackgroundDrawableResource(R.color.main_color_white);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);

            dialog.getWindow().setAttributes(params);

            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);

            messageView.setText(message);

            closeButton.setVisibility(View.VISIBLE);

            closeButton.setOnClickListener(new FailedButtonListener(this));

            dialog.setOnKeyListener(new FailedKeyListener(this));
        }
    }

    /**
     * Builds the dialog on the UI thread before the request starts. It has no title and is not
     * cancelable, so neither back nor an outside tap closes it. A transparent, content-sized
     * window shows only the spinner. The message view and close button start hidden, and the
     * result callbacks reveal them later.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_error);

        progressBar = dialog.findViewById(R.id.progressBarLogin);
        messageView = dialog.findViewById(R.id.tvMessage);
        messageView.setVisibility(View.GONE);

        closeButton = dialog.findViewById(R.id.btnClose);
        closeButton.setText("CANCEL EXIT");
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseButtonListener(this));

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(params);

        dialog.show();
    }

    /**
     * Holder for the profile fields sent in the login request. Each field is posted as-is, and
     * firstName and lastName also build the display name.
     */
    public static class UserProfile {

        public String login;
        public String firstName;
        public String lastName;
        public String avatarUrl;
        public String birthDate;
        public String sex;
        public String email;
        public String city;
        public String language;
    }
}
