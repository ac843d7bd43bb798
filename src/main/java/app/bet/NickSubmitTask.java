/*
 * Saves the user's nickname on the server and, on success, moves the bet flow on to the next
 * dialog. doInBackground posts the usernick form with the stored user id and returns the reply.
 * onPostExecute stores the nickname, closes the verification dialog, and picks BetPlacementDialog
 * or BetDialog from the links config's verify mode, deadline and required level. It reads the
 * owner's dialog, progress bar and bet fields, so the owner's show must have run first.
 */
package app.bet;

import android.os.AsyncTask;
import android.view.View;

import app.account2.ApiUrls;
import app.account2.UserPrefs;
import app.display.PrefsHelper;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class NickSubmitTask extends AsyncTask<Void, Void, String> {
    final VerificationDialog owner;
    final String nick;

    NickSubmitTask(VerificationDialog owner, String nick) {
        this.owner = owner;
        this.nick = nick;
    }

    /**
     * Runs off the UI thread. Any failure is printed and returns an empty string, which does not
     * match "OK", so onPostExecute then does nothing past its check.
     */
    protected String doInBackground(Void... arg0) {
        try {
            URL url = new URL(ApiUrls.userCommonUrl);
            HttpURLConnection urlEx = (HttpURLConnection)url.openConnection();
            urlEx.setReadTimeout(10000);
            urlEx.setConnectTimeout(15000);
            urlEx.setRequestMethod("POST");
            urlEx.setRequestProperty("http.agent", "Unknown");
            urlEx.setDoOutput(true);
            urlEx.setDoInput(true);
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("key", ApiUrls.userCommonKey));
            params.add(new BasicNameValuePair("p", "usernick"));
            params.add(new BasicNameValuePair("app_id", "8"));
            params.add(new BasicNameValuePair("user_id", UserPrefs.getUserR(this.owner.activity)));
            params.add(new BasicNameValuePair("nick", this.nick));
            urlEx.connect();
            HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            OutputStream output = urlEx.getOutputStream();
            entity.writeTo(output);
            output.flush();
            StringBuffer buffer = new StringBuffer();
            InputStream stream = urlEx.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            String line;
            // Reply lines are concatenated without separators, so a reply of "OK" followed by a
            // newline still equals "OK".
            while((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            stream.close();
            urlEx.disconnect();
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(result.equals("OK")) {
            UserPrefs.setUserNickname(this.owner.activity, this.nick);
            this.owner.progressBar.setVisibility(View.GONE);
            this.owner.dialog.dismiss();
            // Verify mode "1" applies the deadline and level rules, "0" always opens
            // BetPlacementDialog, and any other mode opens nothing after the verification dialog
            // closes.
            if(this.owner.links.getVerifyMode().equals("1")) {
                // In verify mode "1", a set deadline that has not yet passed opens the form directly. A
                // deadline that cannot be parsed keeps the time taken just before now.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date deadline = new Date();
                Calendar.getInstance();
                Date now = new Date();

                // The yyyy-MM-dd pattern parses a deadline to midnight at the start of that day,
                // so on the deadline day itself now is already after it and the deadline branch is
                // not taken.
                try {
                    deadline = format.parse(this.owner.links.getDeadline());
                } catch (Exception e) {
                }

                // An empty deadline string turns the deadline rule off entirely.
                if(!this.owner.links.getDeadline().equals("") && !now.after(deadline)) {
                    (new BetPlacementDialog(this.owner.activity, this.owner.match, this.owner.odds, this.owner.oddIndex, this.owner.betValue, this.owner.betAmount)).showDialog();
                    return;
                }

                // Required level "1" always opens BetDialog and "0" always opens
                // BetPlacementDialog; other values are compared numerically with the stored bet
                // count.
                if(this.owner.links.getRequiredLevel().equals("1")) {
                    (new BetDialog(this.owner.activity, this.owner.match,this.owner. odds, this.owner.oddIndex,this.owner. betValue, this.owner.betAmount)).showDialog();
                } else if(this.owner.links.getRequiredLevel().equals("0")) {
                    (new BetPlacementDialog(this.owner.activity, this.owner.match, this.owner.odds, this.owner.oddIndex, this.owner.betValue, this.owner.betAmount)).showDialog();
                } else if(Integer.parseInt(this.owner.links.getRequiredLevel()) < Integer.parseInt(PrefsHelper.getNumberUserBets(this.owner.activity))) {
                    (new BetDialog(this.owner.activity, this.owner.match, this.owner.odds, this.owner.oddIndex, this.owner.betValue, this.owner.betAmount)).showDialog();
                } else if(Integer.parseInt(this.owner.links.getRequiredLevel()) < Integer.parseInt(PrefsHelper.getNumberUserBets(this.owner.activity))) {
                    return;
                } else {
                    (new BetPlacementDialog(this.owner.activity, this.owner.match, this.owner.odds, this.owner.oddIndex, this.owner.betValue, this.owner.betAmount)).showDialog();
                }
            } else if(this.owner.links.getVerifyMode().equals("0")) {
                (new BetPlacementDialog(this.owner.activity, this.owner.match, this.owner.odds, this.owner.oddIndex, this.owner.betValue, this.owner.betAmount)).showDialog();
            }

        }

    }

    /**
     * Shows the owner's progress bar before the request; only a successful reply hides it again.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.owner.progressBar.setVisibility(View.VISIBLE);
    }
}
