/*
 * Tells the common user endpoint that a news item was read and passes the reply text to a
 * ResponseListener. doInBackground forwards the Context, app id and news id to readNews, which
 * posts them with the common key and p set to "readnews". The reply's lines are joined, trimmed
 * and returned, or "Error" on any exception.
 */
package app.remote2;

import android.content.Context;
import android.os.AsyncTask;

import app.account2.ApiUrls;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NewsReadTask extends AsyncTask<Object, String, String> {

    public ResponseListener listener = null; //Call back interface

    public NewsReadTask() {
    }
    private String result = "";
    private Context context ;
    @Override
    protected void onPostExecute(String result) {

        // listener must be set before execute; it is called unconditionally with readNews's
        // result.
        listener.onResponse(result);
    }

    @Override
    protected String doInBackground(Object... objects) {

        // Expects execute(Context, appId, newsId) in that order.
        return (readNews(( Context)objects[0],
                (String) objects[1],
                (String) objects[2]));

    }


    private String readNews(Context context,
                              String appId,
                                String newsId) {
        this.context= context;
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
            String line="";

            List<org.apache.http.message.BasicNameValuePair> pairs = new ArrayList<org.apache.http.message.BasicNameValuePair>();
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.userCommonKey));
            // p separates this post from the "beginpush" and "token" posts that
            // PushRegistrationTask sends to the same URL and key.
            pairs.add(new org.apache.http.message.BasicNameValuePair("p", "readnews"));
            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id",appId));
            pairs.add(new org.apache.http.message.BasicNameValuePair("news_id",newsId));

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
            // readLine strips line breaks, so a reply "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            result= "";
            // result is set before the streams close, so an exception while closing would replace
            // it with "Error".
            result=   sb.toString().trim();

            in.close();
            conn.disconnect();


        } catch (Exception e) {
            e.printStackTrace();
            result = "Error";
        }

        return result;
    }

}
