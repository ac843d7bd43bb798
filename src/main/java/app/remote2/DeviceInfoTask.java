/*
 * Reports this device's details to the add-user endpoint over HTTPS and hands the parsed reply to
 * a ResponseListener. doInBackground passes the Context, app id and language to submitDeviceInfo.
 * That method gathers the app version, advertising id, stored ids, device model and OS release,
 * posts them as a form and runs the body through XmlResponseParser. As side effects it stores a
 * freshly fetched advertising id and resets the stored time value to "0". Any exception in the
 * request path returns "Error" instead.
 */
package app.remote2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.account2.ApiUrls;
import app.account2.UserPrefs;
import app.account2.XmlResponseParser;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class DeviceInfoTask extends AsyncTask<Object, String, String> {
    private Context context;
    /**
     * Reset to null on each call and left as the fetched id or an empty string.
     */
    String advertId ="";
    public ResponseListener listener = null; //Call back interface

    public DeviceInfoTask() {
    }
    private String result;
    @Override
    protected void onPostExecute(String result) {

        listener.onResponse(result);
    }

    @Override
    protected String doInBackground(Object... objects) {

        // Expects execute(Context, appId, lang) in that order.
        return (submitDeviceInfo(( Context)objects[0], (String) objects[1],(String) objects[2]));

    }


    public String submitDeviceInfo(Context context,String appId,String lang) {
        this.context= context;
        String strUrl = ApiUrls.addUserUrl;

        try {
            URL url = new URL(strUrl);

            // The cast requires an https URL; an http one throws ClassCastException, which the
            // outer catch turns into "Error".
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(11000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            StringBuffer sb = new StringBuffer("");
            String line="";

            List<org.apache.http.message.BasicNameValuePair> pairs = new ArrayList<org.apache.http.message.BasicNameValuePair>();

            // Flag 0 asks for no extra package data; only versionName is used, sent below as ver.
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(),
                    0);

            String version = pInfo.versionName; //version
            pairs.add(new org.apache.http.message.BasicNameValuePair("key", ApiUrls.addUserKey));

            TelephonyManager  manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

            AdvertisingIdClient.Info  adInfo = null;
            // Failures to reach Google Play services are only logged and leave adInfo null.
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
             } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
             } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
             } catch (IOException e) {
                e.printStackTrace();
            }

            advertId =null;
            try{
                // With adInfo null this throws NullPointerException, caught below, so the stored
                // advertising id is not updated and advertId stays null until the check that
                // follows.
                advertId = adInfo.getId();
                UserPrefs.setAdvertisingId(this.context, advertId);
            }catch (NullPointerException e){
                e.printStackTrace();
            }

            if (advertId==null){
                advertId="";
            }

            Log.i("advert", advertId);
            // udid is taken from UserPrefs rather than advertId, so when the fetch failed,
            // whatever id was stored earlier is sent.
            pairs.add(new org.apache.http.message.BasicNameValuePair("udid", UserPrefs.getAdvertisingId(this.context)));

            String user_d =UserPrefs.getUserD(this.context);


            String deviceId = UserPrefs.getDeviceId(this.context);
            String model = Build.MANUFACTURER
                    + Build.MODEL;

            String os= Build.VERSION.RELEASE;


            // device_id is "0" when the stored id is "0", otherwise the stored id read again from
            // UserPrefs; user_d below follows the same pattern.
            if (deviceId.equals("0")){
                pairs.add(new org.apache.http.message.BasicNameValuePair("device_id", "0"));

            }else{
                pairs.add(new org.apache.http.message.BasicNameValuePair("device_id", UserPrefs.getDeviceId(this.context)));}

            pairs.add(new org.apache.http.message.BasicNameValuePair("dtype", "2"));
            pairs.add(new org.apache.http.message.BasicNameValuePair("app_id",appId));
            if (user_d.equals("0")){
                pairs.add(new org.apache.http.message.BasicNameValuePair("user_d", "0"));
            }else{
                pairs.add(new org.apache.http.message.BasicNameValuePair("user_d", UserPrefs.getUserD(this.context)));}

            pairs.add(new org.apache.http.message.BasicNameValuePair("user_r",UserPrefs.getUserR(this.context)));
            pairs.add(new org.apache.http.message.BasicNameValuePair("device",model));
            pairs.add(new org.apache.http.message.BasicNameValuePair("os",os));
            // The stored time is sent as sec and reset to "0" at once, before the request is made,
            // so it is cleared even if the post later fails.
            pairs.add(new org.apache.http.message.BasicNameValuePair("sec",UserPrefs.getTime(this.context)));
            UserPrefs.setTime(this.context,"0");
            pairs.add(new org.apache.http.message.BasicNameValuePair("ver",version));
            pairs.add(new org.apache.http.message.BasicNameValuePair("lang_id",lang));

            conn.connect();
            org.apache.http.HttpEntity entity = new org.apache.http.client.entity.UrlEncodedFormEntity(pairs, "UTF-8");

            OutputStream os2 = conn.getOutputStream();
            entity.writeTo(os2);
            os2.flush();
            InputStream in = null;
            InputStreamReader isw = null;
            BufferedReader reader = null;

            in = conn.getInputStream();
            isw = new InputStreamReader(in);
            reader = new BufferedReader(isw);
            // readLine drops line terminators, so a multi-line reply reaches the parser joined
            // into one line.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            in.close();
            conn.disconnect();
            result= "";
            result=  sb.toString().trim();
            XmlResponseParser xmlResponseParser = new XmlResponseParser(this.context);
            // The parsed value replaces the trimmed text assigned just above and is what the
            // listener receives; the parser is given the untrimmed buffer.
            result= xmlResponseParser.parse(sb);

        } catch (Exception e) {
            e.printStackTrace();
            result = "Error";
        }

        return result;

    }

}
