/*
 * Signs a user in by posting the credentials and stored ids to the login endpoint, then hands the
 * full trimmed reply to a ResponseListener. When the first line of the reply is "OK", login saves
 * the returned account fields, the email used and a logged-in flag in UserPrefs before returning.
 * Any exception produces the literal "Eror".
 */
package app.remote2;

import android.content.Context;
import android.os.AsyncTask;

import app.account2.ApiUrls;
import app.account2.AppUtils;
import app.account2.UserPrefs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LoginTask extends AsyncTask<Object, String, String> {


    Context context;
    public ResponseListener listener = null; //Call back interface

    public LoginTask() {
    }
    String result;

    @Override
    protected void onPostExecute(String result) {

        listener.onResponse(result);
    }

    @Override
    protected String doInBackground(Object... objects) {
        // Expects execute(Context, appId, email, pass, lang) in that order.
        return (login((Context) objects[0],
                (String) objects[1],
                (String) objects[2],
                (String) objects[3],
                (String) objects[4]));
    }

    public String login(Context context,
                        String appId,
                        String email,
                        String pass,
                        String lang) {

        String strUrl = ApiUrls.userLoginUrl;
        String line = "";
        result = "";

        try {
            this.context=context;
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
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.userLoginKey));
            pairs.add(new org.apache.http.message.BasicNameValuePair("user_d", UserPrefs.getUserD(this.context)));
            pairs.add(new org.apache.http.message.BasicNameValuePair("device_id", UserPrefs.getDeviceId(this.context)));
            pairs.add(new org.apache.http.message.BasicNameValuePair("action","1"));
            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id",appId));
            pairs.add(new org.apache.http.message.BasicNameValuePair("lang",lang));
            pairs.add(new org.apache.http.message.BasicNameValuePair("email",email));
            pairs.add(new org.apache.http.message.BasicNameValuePair("pass",pass));

            conn.connect();
            org.apache.http.HttpEntity entity = new org.apache.http.client.entity.UrlEncodedFormEntity(pairs, "UTF-8");

            OutputStream os = conn.getOutputStream();
            entity.writeTo(os);
            os.flush();
            int byteRead;



            InputStream in = null;
            InputStreamReader isw = null;
            BufferedReader reader = null;
            in = conn.getInputStream();
            isw = new InputStreamReader(in);
            reader = new BufferedReader(isw);

            // Reading char by char keeps the reply's line breaks, so the text can be split into
            // lines below.
            while ((byteRead = reader.read()) != -1) {
                line += (char)byteRead;
            }

            reader.close();

            in.close();
            conn.disconnect();
            result= "";


            result = line.toString();

            // The value returned is the trimmed reply in every branch; the split only decides what
            // gets saved.
            String[] str = AppUtils.splitLines(result);

            if (str == null) {
                result =  line.toString().trim();

            }else {
                result =  line.toString().trim();

                // Example: if splitLines yields "OK", R, NAME, NICK, then NICK is saved as
                // nickname, NAME through setUserRName and R through setUserR. If it yields fewer
                // than three parts, str[2] throws before anything is saved, and the catch sets the
                // result to "Eror".
                if (str[0].equals("OK")){
                    if (str.length>3){
                        UserPrefs.setUserNickname(this.context, str[3]);
                    }

                     UserPrefs.setUserRName(this.context,str[2]);
                     UserPrefs.setUserR(this.context, str[1]);

                    UserPrefs.setLoggedInLocally(this.context, true);
                    // The email stored is the one passed in, not a value from the reply.
                    UserPrefs.setUserEmail(this.context, email);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = "Eror";
        }

        return result;
    }
}
