/*
 * Asks the account endpoint to start password recovery for an email and passes the server's
 * trimmed reply, or "Error", to a ResponseListener. doInBackground forwards the Context, app id,
 * email and language to recoverPassword. recoverPassword adds the stored user_d and device id to
 * the form. Nothing is saved locally; the listener is left to interpret the reply.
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

public class PasswordRecoveryTask extends AsyncTask<Object, String, String> {

    public ResponseListener listener = null; //Call back interface

    public PasswordRecoveryTask() {
    }

    private String result;
    private Context context;

    @Override
    protected void onPostExecute(String result) {

        // listener must be set before execute; it is called unconditionally with recoverPassword's
        // return value.
        listener.onResponse(result);
    }

    @Override
    protected String doInBackground(Object... objects) {

        // Expects execute(Context, appId, email, lang) in that order.
        return (recoverPassword(
                (Context) objects[0],
                (String) objects[1],
                (String) objects[2],
                (String) objects[3]));

    }


    private String recoverPassword(Context context,
                                   String appId,
                                   String emailTxt,
                                   String lang) {
        String strUrl = ApiUrls.userAccountUrl;
        String line = "";
        result = "";

        try {
            this.context = context;

            URL url = new URL(strUrl);
            StringBuffer sb = new StringBuffer();
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoOutput(true);
            conn.setDoInput(true);


            List<org.apache.http.message.BasicNameValuePair> pairs = new ArrayList<org.apache.http.message.BasicNameValuePair>();
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.userAccountKey));
            // action "2" separates this request from registration, which posts action "1" to the
            // same userAccountUrl.
            pairs.add(new org.apache.http.message.BasicNameValuePair("action", "2"));
            pairs.add(new org.apache.http.message.BasicNameValuePair("email", emailTxt));

            pairs.add(new org.apache.http.message.BasicNameValuePair("user_d", UserPrefs.getUserD(this.context)));
            pairs.add(new org.apache.http.message.BasicNameValuePair("device_id", UserPrefs.getDeviceId(this.context)));

            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id", appId));
            pairs.add(new org.apache.http.message.BasicNameValuePair("lang", lang));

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
            int byteRead;
            // Char-by-char reading keeps the line breaks inside the reply; the trim below affects
            // only its ends.
            while ((byteRead = reader.read()) != -1) {
                line += (char) byteRead;
            }

            in.close();
            conn.disconnect();
            result = "";
            result = line.toString().trim();

        } catch (Exception e) {
            e.printStackTrace();
            // Failures come back as "Error", including a status of 400 or more, because
            // getInputStream then throws.
            result = "Error";
        }

        return result;
    }

}
