/*
 * Uploads the stored impression records in the background and logs the server's reply.
 * doInBackground reads the records from StatsPrefs, posts them form-encoded with the app id, and
 * reads the reply when the status is 200. It clears the store only after that read. onPostExecute
 * runs on the main thread and logs whatever doInBackground returned.
 */
package modules.campaign;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import campaign.stats.StatsPrefs;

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

/**
 * Background task that posts the banner impressions counted on the device (ImpressionStats:
 * lines campaign|banner|position|code|yyyyMMddHH|count, code "3" shown and "4" clicked) to the
 * stats service, the same way ScreenStatTask posts the screen stats. The records are cleared only
 * once the server has answered, so a failed upload keeps them for the next one.
 */
public class CampaignSyncTask extends AsyncTask<Object, String, String> {

	/**
	 * Used only to read and clear StatsPrefs, and held for the whole run of the task.
	 */
	private Context context;
	private String appId;

	public CampaignSyncTask(Context context, String appId) {

		this.context = context;
		this.appId = appId;
	}

	@Override
	protected String doInBackground(Object... params) {

		try {

			// Read once before the request, so the post sends the records as they stood at this
			// moment.
			String impressions = StatsPrefs.getNumberOfImpressions(context);

			URL url = new URL("http://stats.example/esports/service/user_common.php");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// A read waits up to 10 s and a connect up to 15 s; a timeout throws and ends in the
			// catch below.
			conn.setReadTimeout(10 * 1000);
			conn.setConnectTimeout(15 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("http.agent", "Unknown");
			conn.setDoOutput(true);
			conn.setDoInput(true);

			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
			data.add(new BasicNameValuePair("app_id", appId));
			data.add(new BasicNameValuePair("p", "impressions"));
			data.add(new BasicNameValuePair("val", impressions));

			OutputStream os = conn.getOutputStream();
			// Writing the body sends the request; each name=value pair is percent-encoded as UTF-8
			// and the pairs are joined with &.
			new UrlEncodedFormEntity(data, "UTF-8").writeTo(os);
			os.flush();
			os.close();

			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "Error";
			}

			StringBuffer buffer = new StringBuffer();
			InputStream is = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			reader.close();
			conn.disconnect();

			StatsPrefs.setNumberOfImpressions(context, "");
			return buffer.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any exception, including timeouts and I/O errors, ends here with the stored records
		// kept.
		return "Error";
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		// Logs either the reply body or "Error", so the message is never null.
		Log.i("impressions_send", result);
	}
}
