/*
 * Shows a ranking list with two period buttons and loads the ranking data in the background.
 * onCreateView inflates the layout and labels the buttons from the shared app terms map, using
 * fixed text when a term is missing. It then calls updateStatusText, which either starts a load or
 * shows an offline message. Loads run as a LoadBetsTask on the thread pool executor, and the task
 * handle is kept so onStop can cancel it. showConnectionError shows an error banner in the main
 * activity's notification area.
 */
package app.matches.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.bet.ranking.BetRankingAdapter;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.parsers.RankXmlParser;
import androidx.core.content.ContextCompat;
import ui.notification.NotificationType;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

public class RankingFragment extends Fragment {

    ProgressBar progressBar;
    RecyclerView recyclerView;
    BetRankingAdapter adapter;

    TextView noInternetText;
    View rootView;
    Context context;

    /**
     * Handle of the last load started; onStop cancels the task and clears this field.
     */
    private AsyncTask loadTask;
    Button leftButton;
    Button rightButton;
    LinksConfig termsHolder;
    private boolean initialized = false;
    int selectedTab = 0;
    /**
     * When set, onResume reloads once and clears it; connected decides which period string is
     * loaded.
     */
    private boolean needsRefresh = false;
    boolean connected = false;


    public RankingFragment() {
        // Required empty public constructor
    }


    /**
     * Runs on the shared thread pool rather than AsyncTask's default serial executor, so it does
     * not queue behind other tasks; type is passed through as the period.
     */
    void loadRanking(final String type, final View v) {
        this.loadTask = new LoadBetsTask(this, type, v).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Blocking network call that must run off the main thread. It POSTs a request whose query
     * carries the stored user id and the period type, collects the body into one buffer, and hands
     * it to RankXmlParser with page 0.
     */
    void fetchRanking(final String type) throws IOException {
        StringBuffer xmlData;
        InputStream is;
        BufferedReader rd;
        URL url;
        HttpURLConnection conn;

        xmlData = new StringBuffer();
        url = new URL("https://www.app-backend.example/esports/service/user_common.php?key=YOUR_API_KEY&p=rankpage&app_id=YOUR_APP_ID&user_id=" + UserPrefs.getUserR(this.context) + "&page=0&period=" + type);
        Log.i("url_first_page", url.getPath().toString());
        conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(10000 /*milliseconds*/);
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("http.agent", "Unknown");
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.connect();

        // On any non-OK status the buffer stays empty, and it is still passed to the parser.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

            is = conn.getInputStream();
            rd = new BufferedReader(new InputStreamReader(new BufferedInputStream(is)));
            String readLine;

            // readLine strips line terminators, so the XML reaches the parser as one line with no
            // newlines.
            while ((readLine = rd.readLine()) != null) {
                xmlData.append(readLine);
            }

            is.close();
            rd.close();
        }

        new RankXmlParser().parse(xmlData, 0);

    }


    /**
     * When online, starts a load of period "0" and clears the message. When offline, shows text
     * only if the list is empty: the 'noBetsYet' term if it exists, otherwise a fixed offline
     * text.
     */
    private void updateStatusText() {
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            loadRanking("0", rootView);
            noInternetText.setText("");
        } else {
            if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noBetsYet") != null) {
                if (adapter == null || ((BetRankingAdapter) adapter).getItemCount() <= 0) {
                    noInternetText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("noBetsYet").getText());
                } else {
                    noInternetText.setText("");
                }
            } else {
                if (adapter == null || ((BetRankingAdapter) adapter).getItemCount() <= 0) {
                    noInternetText.setText("Sin conexión a internet...");
                } else {
                    noInternetText.setText("");
                }
            }
        }
    }

    /**
     * Each button gets its own listener class, and both listeners receive this fragment.
     */
    private void setButtonListeners() {


        this.leftButton.setOnClickListener(new app.matches.ui.BetTypeLeftClickListener(this));
        this.rightButton.setOnClickListener(new app.matches.ui.BetTypeRightClickListener(this));
    }

    @Override
    public void onResume() {

        super.onResume();
        // The two branches are exclusive on connected, and each clears the flag, so at most one
        // reload runs per resume.
        if (this.needsRefresh && this.connected) {
            updateStatusText();
            this.needsRefresh = false;
        }

        if (this.needsRefresh && !this.connected) {
            loadRanking("1", rootView);
            this.needsRefresh = false;
        }
    }

    ;

    /**
     * Cancels the held task if it is running or finished, then drops the reference.
     */
    @Override
    public void onStop() {

        if (this.loadTask != null && (this.loadTask.getStatus() == AsyncTask.Status.FINISHED || this.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.rootView = inflater.inflate(R.layout.fragment_predictions_ranking, container, false);

        // Taken from the inflated view; showConnectionError later casts this context to
        // MainActivity.
        this.context = this.rootView.getContext();

        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.animation);
        this.progressBar.setVisibility(View.GONE);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.ranking);
        this.leftButton = (Button) this.rootView.findViewById(R.id.left_button);
        this.rightButton = (Button) this.rootView.findViewById(R.id.right_button);
        this.rightButton.setTextColor(ContextCompat.getColor(this.context, R.color.main_color_black));
        this.leftButton.setTypeface(((Typeface) MyApplication.getInstance().getValue("BariolDefault")));
        this.rightButton.setTypeface(((Typeface) MyApplication.getInstance().getValue("BariolDefault")));

        // Button labels come from the 'rankWeeks' and 'rankMonth' terms, with English fallbacks
        // when a term is absent.
        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("rankWeeks") != null) {
            this.leftButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("rankWeeks").getText());
        } else {
            this.leftButton.setText("Weekly");
        }

        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("rankMonth") != null) {
            this.rightButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("rankMonth").getText());
        } else {
            this.rightButton.setText("Monthly");
        }
        this.noInternetText = (TextView) this.rootView.findViewById(R.id.no_internet);

        // Must come after the view lookups above, because updateStatusText writes to
        // noInternetText and passes rootView to the load.
        updateStatusText();

        this.setButtonListeners();

        return this.rootView;
    }

    /**
     * Makes the notification area visible and shows an error banner. The banner text is the
     * 'networkProblem' term or a fixed offline text, and its size comes from the stored
     * notification height and text size. The values 2000 and 500 are passed through to
     * AppUtils.showAdBanner, and HideProgressRunnable is posted after 2500 ms.
     */
    public void showConnectionError() {
        ((MainActivity) this.context).notificationLayout.setVisibility(View.VISIBLE);
        NotificationType type = NotificationType.ERROR;
        String text = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("networkProblem") == null ? "Sin conexión a internet..." : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("networkProblem").getText();

        AppUtils.showAdBanner(type, this.context, text, ((Long) MyApplication.getInstance().getValue("notificationHeight")).longValue(), ((int) MyApplication.getInstance().getValue("textSizeNotification")), ((MainActivity) this.context).notificationLayout, 2000, 500);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new app.matches.ui.HideProgressRunnable(this), 2500);
    }


}
