/*
 * Registers this device for push messages with the common user endpoint and, depending on stored
 * flags, sends its push token. The constructor captures the Context, app id, token and status.
 * doInBackground always posts a "beginpush" request with the status, then checks the spare flag
 * and the stored token in UserPrefs to decide whether to post the token. The stored token is
 * updated only after a token post that returned without error. The listener always receives an
 * empty string.
 */
package app.remote2;

import android.content.Context;
import android.os.AsyncTask;

import app.account2.ApiUrls;
import app.account2.UserPrefs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PushRegistrationTask extends AsyncTask<Object, String, String> {

    private Context context;
    /**
     * Set once in the constructor; the execute arguments are ignored.
     */
    private String token,appId,status;

    /**
     * Must be set before execute. onPostExecute calls it unconditionally and always passes "", so
     * it signals completion rather than carrying data.
     */
    public PushListener listener = null; //Call back interface

    public PushRegistrationTask(Context context, String appId,String token,String status) {

        this.context = context;
        this.appId = appId;
        this.token = token;
        this.status = status;

      }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
         listener.onPushResult(result);
    }

    @Override
    protected String doInBackground(Object... result) {

        // Its reply is ignored, and it is sent whatever the spare flag holds.
        registerDevice(context,appId,status);

        // Spare "0" falls through and always posts the token. Spare "1" posts it only for status
        // "7" with a token that differs from the stored one. Any other value skips the token.
        if (UserPrefs.getSpare(context).equals("0")){

           }else if (UserPrefs.getSpare(context).equals("1")){
            String tkn = UserPrefs.getStoredToken(context);
            if (status.equals("0")){
                // Clears the stored token while tkn keeps the old value; with status "0" the check
                // below then returns without posting.
                UserPrefs.setStoredToken(context,"");
            }
            // the token is only sent again for status "7" when it changed
            if (!status.equals("7") || tkn.equals(token)){

                return "";
            }

        }else {
            return "";
        }

        // Example: with spare "1", status "7", stored "A" and token "B", B is posted and then
        // stored; a later run with token "B" returns at the check above.
        String reply = registerToken(context,appId,token);
        // Stored only when registerToken did not fail, so under spare "1" a failed send is tried
        // again for the same token.
        if (!reply.equals("Error")) {
            UserPrefs.setStoredToken(context,token);
        }

        return "";
    }

    /**
     * Posts p "beginpush" with val set to the status and returns the joined, trimmed reply, or
     * "Error".
     */
    private String registerDevice(Context context,String appId,String val) {

        String line = "";
        String strUrl = ApiUrls.userCommonUrl;


        try {
            URL url = new URL(strUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            StringBuffer sb = new StringBuffer("");


            List<org.apache.http.message.BasicNameValuePair> pairs = new ArrayList<org.apache.http.message.BasicNameValuePair>();
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.userCommonKey));
            pairs.add(new org.apache.http.message.BasicNameValuePair("p", "beginpush"));
            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id", appId));
            pairs.add(new org.apache.http.message.BasicNameValuePair("val", val));
            pairs.add(new org.apache.http.message.BasicNameValuePair("device_id", UserPrefs.getDeviceId(context) ));
            conn.connect();

            org.apache.http.HttpEntity entity = new org.apache.http.client.entity.UrlEncodedFormEntity(pairs, "UTF-8");

            OutputStream os = conn.getOutputStream();
            entity.writeTo(os);
            os.flush();


            InputStream in = null;
            InputStreamReader isw = null;
            BufferedReader reader = null;


            in = conn.getInputStream();
            isw = new InputStreamReader(in);
            reader = new BufferedReader(isw);
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            conn.disconnect();
            return (sb.toString()).trim();

        } catch (Exception e) {
            e.printStackTrace();
            line = "Error";

        }

        // Reached only after an exception, so it returns "Error".
        return line.toString().trim();

    }


    /**
     * Works like registerDevice but posts the token; its "Error" return is what keeps the stored
     * token unchanged in doInBackground.
     */
    private String registerToken(Context context,String appId,String token) {
        this.context = context;

        String line = "";
        String strUrl = ApiUrls.userCommonUrl;

        try {
            URL url = new URL(strUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            StringBuffer sb = new StringBuffer("");


            List<org.apache.http.message.BasicNameValuePair> pairs = new ArrayList<org.apache.http.message.BasicNameValuePair>();
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.userCommonKey));
            pairs.add(new org.apache.http.message.BasicNameValuePair("p", "token"));
            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id", appId));
            pairs.add(new org.apache.http.message.BasicNameValuePair("device_id", UserPrefs.getDeviceId(context) ));
            pairs.add(new org.apache.http.message.BasicNameValuePair("token", token ));
            conn.connect();

            org.apache.http.HttpEntity entity = new org.apache.http.client.entity.UrlEncodedFormEntity(pairs, "UTF-8");

            OutputStream os = conn.getOutputStream();
            entity.writeTo(os);
            os.flush();


            InputStream in = null;
            InputStreamReader isw = null;
            BufferedReader reader = null;


            in = conn.getInputStream();
            isw = new InputStreamReader(in);
            reader = new BufferedReader(isw);
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            conn.disconnect();
            return (sb.toString()).trim();

        } catch (Exception e) {
            e.printStackTrace();
            line = "Error";
        }

        return line.toString().trim();

    }

}
