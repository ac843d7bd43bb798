/*
 * Downloads a gzip-compressed schedule file on a background thread and passes the text to
 * GamesXmlHandler, returning "OK" or "Error". onPostExecute runs on the main thread. On success it
 * replaces the main fragment with a new VellaRioFragment carrying the adapter's fragmentArgs;
 * otherwise it hands the row and spinner to the adapter's slideOutLayout. Either way it clears the
 * adapter's pendingLoad flag, which lets the next schedule click through.
 */
package app.vellario.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import app.data.parsers.GamesXmlHandler;
import app.vellario.ads.VellaRioFragment;
import com.torsarel.municipal.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

class ScheduleLoadTask extends AsyncTask<Void, Void, String> {
    final VellaRioAdapter adapter;

    /**
     * The view that was clicked; it is disabled once the load succeeds.
     */
    final View button;

    final AVLoadingIndicatorView loadingView;

    final RelativeLayout notSlidedRelativeLayout;

    final String url;

    ScheduleLoadTask(VellaRioAdapter vellaRioAdapter, String str, View view, RelativeLayout relativeLayout, AVLoadingIndicatorView loadingView) {
        this.adapter = vellaRioAdapter;
        this.url = str;
        this.button = view;
        this.notSlidedRelativeLayout = relativeLayout;
        this.loadingView = loadingView;
    }

    @Override
    protected String doInBackground(Void... params) {
        // This is returned for every failure, including a bad URL, a failed connection, a body
        // that is not gzip, or a parse error.
        String str = "Error";
        try {
            URL url = new URL(this.url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are in milliseconds: reads give up after 10 seconds of silence and
            // connecting gives up after 15 seconds.
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("http.agent", "Unknown");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            StringBuffer stringBuffer = new StringBuffer();
            InputStream inputStream = httpURLConnection.getInputStream();
            // The body is gunzipped before it is decoded into text, and decoding uses the
            // platform's default charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream)));
            // readLine strips line breaks, so the lines are joined with no separator, and the
            // parser receives one continuous string.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
            inputStream.close();
            bufferedReader.close();
            // The parse result is not read here; only the absence of an exception decides "OK".
            new GamesXmlHandler().parse(stringBuffer);
            return "OK";
        } catch (Exception e) {
            return str;
        }
    }

    @Override
    protected void onPostExecute(String string) {
        super.onPostExecute(string);
        // doInBackground only ever returns "OK" or "Error", so anything other than "OK" means
        // failure.
        if (string.equals("OK")) {
            // After a successful load the clicked view is disabled.
            this.button.setEnabled(false);
            // The new fragment is kept on the adapter and receives the adapter's shared
            // fragmentArgs.
            this.adapter.currentFragment = new VellaRioFragment();
            this.adapter.currentFragment.setArguments(this.adapter.fragmentArgs);
            FragmentTransaction transaction = this.adapter.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, this.adapter.currentFragment);
            // Adding the transaction to the back stack means Back returns to the list.
            transaction.addToBackStack(null);
            // The commit goes ahead even after the activity has saved its state, a point where a
            // plain commit would throw; the transaction can then be lost if the state is restored.
            transaction.commitAllowingStateLoss();
        } else {
            // On failure the adapter undoes the slide and deals with the spinner.
            this.adapter.slideOutLayout(this.notSlidedRelativeLayout, this.loadingView);
        }
        // This is cleared on both outcomes so ScheduleClickListener accepts the next tap.
        this.adapter.pendingLoad = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
