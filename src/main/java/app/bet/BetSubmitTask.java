/*
 * Places a bet in the background by posting a URL-encoded form to the shared user endpoint. The
 * raw reply goes to a StringLookup listener on the UI thread. doInBackground does only the
 * request; onPostExecute delivers whatever string it returned, including the "Error" fallback.
 */
package app.bet;

import android.content.Context;
import android.os.AsyncTask;

import app.account2.ApiUrls;
import app.account2.UserPrefs;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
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

public class BetSubmitTask extends AsyncTask<Object, String, String> {

    private Context context;
    private String matchId;
    private String betValue;
    private String betOdd;
    private String betAmount;
    /**
     * Must be assigned before the task finishes, since onPostExecute calls it without a null
     * check.
     */
    public StringLookup listener = null;

    public BetSubmitTask(Context context, String matchId, String betValue,
                         String betOdd,String betAmount) {
        this.context = context;
        this.matchId = matchId;
        this.betValue = betValue;
        this.betOdd = betOdd;
        this.betAmount = betAmount;
    }

    /**
     * Any exception, from opening the connection to reading the reply, is printed and becomes the
     * literal result "Error".
     */
    private String postBet() {
        try {
            URL url = new URL(ApiUrls.userCommonUrl);
            HttpURLConnection conn = null;
            conn = (HttpURLConnection) url.openConnection();
            // Timeouts are in milliseconds: 10 s for each read, 15 s to connect.
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoOutput(true);
            conn.setDoInput(true);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("key", ApiUrls.userCommonKey));
            params.add(new BasicNameValuePair("p", "placebet"));
            // The form carries the action name placebet, a fixed app id of 8 and the stored user
            // id along with the bet fields.
            params.add(new BasicNameValuePair("app_id", "8"));
            params.add(new BasicNameValuePair("user_id",
                    UserPrefs.getUserR(context)));
            params.add(new BasicNameValuePair("match_id", matchId));
            params.add(new BasicNameValuePair("bet_value",
                    betValue));
            params.add(new BasicNameValuePair("bet_odd",
                    betOdd));
            params.add(new BasicNameValuePair("bet_amount",
                    betAmount));

            conn.connect();

            // The parameters are form-encoded as UTF-8 and written to the request body after
            // connect().
            HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");

            OutputStream output = conn.getOutputStream();
            entity.writeTo(output);
            output.flush();

            StringBuffer buffer = new StringBuffer();
            InputStream stream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    stream));

            String line = null;
            // Lines are joined without separators, so a reply of "OK" and "1" on two lines arrives
            // as "OK1".
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            stream.close();
            conn.disconnect();

            String msg = buffer.toString();

            return msg;

        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }

    @Override
    protected void onPostExecute(String result) {

        listener.lookup(result);

    }

    @Override
    protected String doInBackground(Object... arg0) {
        return postBet();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
