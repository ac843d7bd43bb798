/*
 * Downloads a gzip-compressed schedule file in the background, parses it with GamesXmlHandler, and
 * then on the main thread either opens a LiveScoreDetailsFragment or slides the row back.
 * doInBackground reports "OK" or "Error" as a plain status string. onPostExecute reads the
 * 'historyGames' list from the shared application store to decide which path to take. It finally
 * clears the adapter's pending flag so that schedule rows accept taps again.
 */
package vellario.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import app.data.model.Match;
import app.data.parsers.GamesXmlHandler;
import app.matches.ui.LiveScoreDetailsFragment;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

class ScheduleLoadTask extends AsyncTask<Void, Void, String> {
	final VellaRioAdapter owner;
	final String url;
	final AVLoadingIndicatorView loadingIndicator;
	final RelativeLayout layout;

	ScheduleLoadTask(VellaRioAdapter owner, String str, AVLoadingIndicatorView loadingIndicator, RelativeLayout relativeLayout) {
		this.owner = owner;
		this.url = str;
		this.loadingIndicator = loadingIndicator;
		this.layout = relativeLayout;
	}

	@Override
	protected String doInBackground(Void... paramVarArgs) {
		// Any failure, from connecting through parsing, leaves the result as "Error".
		String result = "Error";
		try {
			URL url;
			HttpURLConnection conn;

			url = new URL(this.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10000);
			conn.setConnectTimeout(15000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("http.agent", "Unknown");
			conn.setDoInput(true);
			conn.connect();

			StringBuffer xmlData = new StringBuffer();
			InputStream is = conn.getInputStream();

			// The body is gunzipped as it is read; a body that is not gzip throws, and the task
			// returns "Error".
			BufferedReader rd = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));

			String readLine;
			while ((readLine = rd.readLine()) != null) {
				xmlData.append(readLine);
			}

			is.close();
			rd.close();
			GamesXmlHandler gamesXmlHandler = new GamesXmlHandler();
			gamesXmlHandler.parse(xmlData);
			result = "OK";
			return result;
		} catch (Exception e) {
			return result;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// On success the indicator is hidden first; the row slides back only on the paths that
		// call slideOutAndHide.
		if (result.equals("OK")) {
			this.loadingIndicator.setVisibility(View.GONE);
			if (MyApplication.getInstance().getValue("historyGames") == null || ((ArrayList) MyApplication.getInstance().getValue("historyGames")).size() <= 0) {
				this.owner.slideOutAndHide(this.layout, this.loadingIndicator);
			} else {
				int i;
				// Keeps only matches whose status is not 0 and stores the filtered list back under
				// the same key; for example, statuses 0, 2, 1 leave two matches.
				ArrayList<Match> tempMatches = new ArrayList();
				for (i = 0; i < ((ArrayList) MyApplication.getInstance().getValue("historyGames")).size(); i++) {
					if (((Match) ((ArrayList) MyApplication.getInstance().getValue("historyGames")).get(i)).getStatus() != 0) {
						tempMatches.add((Match) ((ArrayList) MyApplication.getInstance().getValue("historyGames")).get(i));
					}
				}
				MyApplication.getInstance().putValue("historyGames", tempMatches);
				// The details screen opens only if at least one match survives the filter; it
				// receives the adapter's request params and is added to the back stack, so
				// pressing back returns here.
				if (tempMatches.size() > 0) {
					this.owner.fragment = new LiveScoreDetailsFragment();
					this.owner.fragment.setArguments(this.owner.requestParams);
					FragmentTransaction transaction = this.owner.fragmentManager.beginTransaction();
					transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
					transaction.replace(R.id.fragment_main, this.owner.fragment);
					transaction.addToBackStack(null);
					// Allows the commit even after the activity has saved its state, since the
					// task can finish at any time; the transaction may then be lost on restore.
					transaction.commitAllowingStateLoss();
				} else {
					this.owner.slideOutAndHide(this.layout, this.loadingIndicator);
				}
			}
		} else {
			this.owner.slideOutAndHide(this.layout, this.loadingIndicator);
		}
		// Cleared on every path, so the next tap can start another fetch.
		this.owner.pending = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
