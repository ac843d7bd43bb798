/*
 * Posts a contact message to the contact endpoint off the main thread and hands the server's reply
 * text to a ResponseListener. doInBackground unpacks the execute arguments and calls sendMessage.
 * AsyncTask delivers sendMessage's return value to onPostExecute, which forwards it to listener.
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

public class ContactMessageTask extends AsyncTask<Object, String, String> {

    /**
     * Must be assigned before execute, because onPostExecute calls it without a null check and
     * passes exactly what sendMessage returned.
     */
    public ResponseListener listener = null; //Call back interface

    public ContactMessageTask() {
    }
    private Context context ;
    @Override
    protected void onPostExecute(String result) {

        listener.onResponse(result);
    }

    @Override
    protected String doInBackground(Object... objects) {

        // execute must receive five arguments in this order: Context, app id, email, name,
        // message. A missing one throws ArrayIndexOutOfBoundsException and a wrong type throws
        // ClassCastException, both outside the try in sendMessage.
        return (sendMessage(( Context)objects[0],
                (String) objects[1],
                (String) objects[2],
                (String) objects[3],
                (String) objects[4]));

    }


    private String sendMessage(Context context,
                                              String appId,
                                              String email,String name,String message) {
        this.context= context;
        String strUrl = ApiUrls.contactUsUrl;
        String line="";

        try {
            URL url = new URL(strUrl);
            StringBuffer sb = new StringBuffer("");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoOutput(true);
            conn.setDoInput(true);


            List<org.apache.http.message.BasicNameValuePair> pairs = new ArrayList<org.apache.http.message.BasicNameValuePair>();
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.contactUsKey));
            pairs.add(new org.apache.http.message.BasicNameValuePair("email", email));
            pairs.add(new org.apache.http.message.BasicNameValuePair("name",name));
            pairs.add(new org.apache.http.message.BasicNameValuePair("message",message));
            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id",appId));
            // The language comes from UserPrefs rather than from a parameter, unlike the login,
            // registration and recovery tasks.
            pairs.add(new org.apache.http.message.BasicNameValuePair("lang",UserPrefs.getLang(context)));

            conn.connect();
            // Encodes the pairs as a UTF-8 application/x-www-form-urlencoded body, so a name "a b"
            // is sent as name=a+b.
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

            // Reading one char at a time keeps the reply's internal line breaks; the trim on
            // return removes only leading and trailing whitespace.
            while ((byteRead = reader.read()) != -1) {
                line += (char)byteRead;
            }

            in.close();
            conn.disconnect();


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields the literal "Error" for the listener, including a status of 400
            // or more, because getInputStream then throws.
            line = "Error";
        }

        return line.toString().trim();

    }

}
