/*
 * Sends the stored user-stat records to a stats service in the background and clears them once a
 * response arrives. doInBackground runs postScreenStat off the main thread and passes the response
 * body, or "Error", to onPostExecute, which logs it on the main thread.
 */
package campaign.stats;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.message.BasicNameValuePair;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ScreenStatTask extends AsyncTask<Object, String, String>{

	private Context context;
	private String appId;
	
	/**
	 * The context is kept so the stats preferences can be read and cleared from the background
	 * thread.
	 */
	public ScreenStatTask(Context context, String appId) {
		
		this.context = context;
		this.appId = appId;
	}
	
	@Override
	protected String doInBackground(Object... arg0) {
		
		String report = "";
		
		try {
			report = postScreenStat();			
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return report;
	}
	
	private String postScreenStat() {
		
		try {
			
			long startTime = System.currentTimeMillis();
			
			String serverURL = "http://stats.example/esports/service/user_common.php";			
			URL url = new URL(serverURL);
			
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	
			// Reads may wait 10 seconds and connecting 15 seconds before the exception that leads
			// to the "Error" result.
			conn.setReadTimeout(10 * 1000);
		    conn.setConnectTimeout(15 * 1000);
		    conn.setRequestMethod("POST");
		    conn.setRequestProperty("http.agent", "Unknown");
		    conn.setDoOutput(true);
	        conn.setDoInput(true);
	        
	        // The form fields are key, app_id, p set to screenstat, and val holding the whole
	        // stored user-stat string.
	        ArrayList data = new ArrayList();
	        
	        data.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
	        data.add(new BasicNameValuePair("app_id", appId));
	        data.add(new BasicNameValuePair("p", "screenstat"));
	        data.add(new BasicNameValuePair("val", StatsPrefs.getNumberOfUserStats(context)));
	        
	        conn.connect();
	
	        // UrlEncodedFormEntity encodes the pairs as a form-urlencoded body in UTF-8 and writes
	        // it straight to the connection's output stream.
	        org.apache.http.HttpEntity encoder = new org.apache.http.client.entity.UrlEncodedFormEntity(data, "UTF-8");
	        OutputStream os = conn.getOutputStream();
	        encoder.writeTo(os);
            os.flush();
            
            StringBuffer buffer = new StringBuffer();
            
            // Get data
            InputStream is = conn.getInputStream();
            BufferedReader bufferReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is)));
            String line = null;
            // Response lines are joined with no separator, so line breaks in the reply are lost.
            while ((line = bufferReader.readLine()) != null) {
                buffer.append(line);
            }
            is.close();	    
            bufferReader.close();
            // The stored stats are cleared only once the server has answered, so a failed request
            // keeps them for the next one.
            StatsPrefs.setNumberOfUserStats(context, "");
            
            long endTime = System.currentTimeMillis();
            
            long elapsedSec = endTime / 1000;

            Log.i("time_connect", String.valueOf(elapsedSec));
            
            return buffer.toString();
            

		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return "Error";			
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		Log.i("data_send", result);
	}
	
}
