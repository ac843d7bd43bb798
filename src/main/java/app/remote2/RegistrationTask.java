/*
 * Creates a user account by posting the registration form to the account endpoint and passes the
 * trimmed reply text, or "Error", to a ResponseListener. doInBackground unpacks fourteen execute
 * arguments into register. register adds the account key, action "1" and the stored user_d and
 * device id to the entered fields. Unlike LoginTask, nothing from the reply is saved to UserPrefs.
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

public class RegistrationTask extends AsyncTask<Object, String, String> {

    /**
     * Must be set before execute; onPostExecute hands it register's return value unconditionally.
     */
    public ResponseListener listener = null; //Call back interface

    public RegistrationTask() {
    }
    private String result;
    private Context context ;
    @Override
    protected void onPostExecute(String result) {

        listener.onResponse(result);
    }

    @Override
    protected String doInBackground(Object... objects) {

        // The argument order is Context, appId, email, pass, lastname, firstname, mobile, city,
        // address1, address2, province, country, lang, custom1, so lastname must come before
        // firstname. A missing index throws ArrayIndexOutOfBoundsException outside any catch.
        return (register(( Context)objects[0],
                (String) objects[1],
                (String) objects[2],
                (String) objects[3],
                (String) objects[4],
                (String) objects[5],
                (String) objects[6],
                (String) objects[7],
                (String) objects[8],
                (String) objects[9],
                (String) objects[10],
                (String) objects[11],
                (String) objects[12],
                (String) objects[13]));

    }


    /**
     * Builds one form from the arguments and returns the reply; no field is checked locally, so
     * empty strings are posted as they are.
     */
    private String register(Context context,
                              String appId,
                              String email,
                              String pass,
                            String lastname,
                            String firstname,
                            String mobile,
                            String city,
                            String address1,
                            String address2,
                            String province,
                            String country,
                            String lang,
                            String custom1) {
        String strUrl = ApiUrls.userAccountUrl;
        String line= "";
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
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.userAccountKey));
            pairs.add(new org.apache.http.message.BasicNameValuePair("action","1")); //register
            pairs.add(new org.apache.http.message.BasicNameValuePair("email",email));

            // Calling toString() on a null UserPrefs value throws NullPointerException, which the
            // catch turns into "Error".
            pairs.add(new org.apache.http.message.BasicNameValuePair("user_d",UserPrefs.getUserD(this.context).toString()));
            pairs.add(new org.apache.http.message.BasicNameValuePair("device_id",UserPrefs.getDeviceId(this.context).toString()));

            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id",appId));
            pairs.add(new org.apache.http.message.BasicNameValuePair("lang",lang));
            pairs.add(new org.apache.http.message.BasicNameValuePair("pass",pass));
            pairs.add(new org.apache.http.message.BasicNameValuePair("firstname",firstname));
            pairs.add(new org.apache.http.message.BasicNameValuePair("lastname",lastname));
            pairs.add(new org.apache.http.message.BasicNameValuePair("mobile",mobile));
            pairs.add(new org.apache.http.message.BasicNameValuePair("city",city));
            pairs.add(new org.apache.http.message.BasicNameValuePair("address1",address1));
            pairs.add(new org.apache.http.message.BasicNameValuePair("address2",address2));
            pairs.add(new org.apache.http.message.BasicNameValuePair("province",province));
            pairs.add(new org.apache.http.message.BasicNameValuePair("country",country));
            pairs.add(new org.apache.http.message.BasicNameValuePair("custom1",custom1));

            conn.connect();
            // UTF-8 form encoding percent-encodes non-ASCII input, for example "é" becomes %C3%A9.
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

            // Char-by-char reading keeps the reply's internal line breaks.
            while ((byteRead = reader.read()) != -1) {
                line += (char)byteRead;
            }
            reader.close();
            in.close();
            conn.disconnect();
            result= "";

            result=  line.toString().trim();


        } catch (Exception e) {
            e.printStackTrace();
            // Also covers a status of 400 or more, because getInputStream then throws.
            result = "Error";
        }

        return result;
    }

}
