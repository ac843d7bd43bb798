/*
 * Fetches the user's bet record in the background and then shows the popups that depend on it.
 * doInBackground posts a form request, parses the reply with BetsXmlHandler, and returns the raw
 * text or "Error". onPostExecute then runs on the UI thread and refreshes the home news fragment
 * if it is current. It then reads the won, lost and draw counts and the bonus amount from
 * PrefsHelper to decide whether to open a BetResultDialog and a BonusDialog. Cancelling drops the
 * context and closes any result dialog.
 */
package app.bet;

import android.content.Context;
import android.os.AsyncTask;

import app.account2.ApiUrls;
import app.account2.UserPrefs;
import app.data.model.LinksConfig;
import app.data.parsers.BetsXmlHandler;
import app.display.PrefsHelper;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.fragments.home_swipe.NewsHomeFragment;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UserBetsTask extends AsyncTask<Object, String, String> {
    private Context context;
    private LinksConfig links;
    public BetResultDialog resultDialog;
    private BonusDialog bonusDialog;

    public UserBetsTask(Context context) {
        this.context = context;
    }

    private String fetchUserBets() {
        try {
            String toReturn = "";
            URL url = new URL(ApiUrls.userCommonUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // The read timeout is 10 s and the connect timeout 15 s; if either expires, the call
            // throws and the task returns "Error".
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("http.agent", "Unknown");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("key", ApiUrls.userCommonKey));
            params.add(new BasicNameValuePair("p", "userbets"));
            params.add(new BasicNameValuePair("app_id", "8"));
            // Identifies the user by the value stored in UserPrefs for this context.
            params.add(new BasicNameValuePair("user_id", UserPrefs.getUserR(this.context)));

            urlConnection.connect();

            // form-encoded request body
            HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
            OutputStream os = urlConnection.getOutputStream();

            entity.writeTo(os);
            os.flush();
            StringBuffer sb = new StringBuffer();

            InputStream inputStream = urlConnection.getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";

            // readLine strips line breaks, so the lines are joined without separators before
            // parsing.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

            inputStream.close();
            urlConnection.disconnect();

            toReturn = sb.toString();
            // Parsing runs on the background thread, before the UI step reads any stored values.
            new BetsXmlHandler().parse(sb, this.context);

            return toReturn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Error";
    }

    @Override
    protected String doInBackground(Object... params) {
        return fetchUserBets();
    }

    @Override
    protected void onPostExecute(String queryResult) {
        super.onPostExecute(queryResult);
        // The refresh runs whether or not the fetch succeeded.
        if (MyApplication.getInstance().getValue("fragment") instanceof NewsHomeFragment) {
            NewsHomeFragment listFragment = (NewsHomeFragment) MyApplication.getInstance().getValue("fragment");
            listFragment.refresh();
        }

        this.links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");

        // Both popups require showBetResults to be "1". The result dialog is skipped when all
        // three counts are empty or all three are "0"; with won "0", lost "2" and draw "0" it is
        // shown.
        if (this.links.getShowBetResults().equals("1")) {
            if (!(PrefsHelper.getUserWonGames(this.context).equals("") && PrefsHelper.getUserDrawGames(this.context).equals("")
                    && PrefsHelper.getUserLostGames(this.context).equals(""))) {
                if (!(PrefsHelper.getUserWonGames(this.context).equals("0") && PrefsHelper.getUserLostGames(this.context).equals("0")
                        && PrefsHelper.getUserDrawGames(this.context).equals("0"))) {
                    this.resultDialog = new BetResultDialog(this.context);
                    this.resultDialog.showResultDialog();
                }
            }
            // The amount is reset to 0 right after showing, so the bonus popup appears once per
            // nonzero amount. The context must be a MainActivity here because of the cast.
            if (PrefsHelper.getBonusAmount(this.context) != 0.0f) {
                this.bonusDialog = new BonusDialog((MainActivity) this.context);
                this.bonusDialog.show();
                PrefsHelper.setBonusAmount(this.context, 0.0f);
            }
        }
    }

    @Override
    protected void onCancelled() {
        // The context is cleared first; the result dialog can still close afterwards because it
        // keeps its own dialog reference.
        this.context = null;
        super.onCancelled();
        if (this.resultDialog != null) {
            this.resultDialog.onFinished();
        }
    }
}
