/*
 * Shows a list of matches for one league and keeps it refreshed while the fragment is resumed.
 * onCreateView reads the feed link and league from the arguments. onResume builds a
 * PredictionsAdapter from the shared "historyGames" list, restores the saved scroll position or
 * scrolls to the first live match, and starts a Timer that runs RedownloadTask every 20 seconds
 * through DownloadTimerTask and DownloadStartRunnable on the main-thread handler. RedownloadTask
 * downloads and parses the feed in the background, then, when an adapter exists, filters the
 * shared list to non-zero statuses and hands it to the adapter. onPause stops the timer, saves the
 * scroll state and drops the adapter so the next resume rebuilds it.
 */
package app.matches.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.Match;
import app.data.parsers.GamesXmlHandler;
import ui.notification.NotificationType;
import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.adapters.livescoredetails2.LinearLayoutManagerSmothScroll;
import com.torsarel.municipal.ui.adapters.livescoredetails2.PredictionsAdapter;
import com.torsarel.municipal.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

public class LiveScoreDetailsFragment extends Fragment {
    Context context;
    RecyclerView recyclerView;
    private PredictionsAdapter adapter;
    private LinearLayoutManagerSmothScroll layoutManager;
    private FragmentManager fragmentManager;
    private String leagueName;
    private String leagueId;
    private RelativeLayout notificationLayout;
    private View rootView;
    private Parcelable savedLayoutState;
    private ProgressBar progressBar;
    String link;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Created in onResume on the main thread; timer ticks post to it so downloads are started on
     * that thread.
     */
    Handler handler;
    ArrayList<Match> filteredGames, games;
    RedownloadTask downloadTask;
    /**
     * Incremented each time onResume builds an adapter; RedownloadTask.onPreExecute shows the
     * progress bar only while it is still zero.
     */
    private int initLoadCount = 0;
    /**
     * Index of the first match with status 1 or 2; reset to 0 in onCreateView and left unchanged
     * when onResume finds no such match.
     */
    int firstLiveIndex = 0;
    private int pendingScrollIndex = 0;
    private int retryCount = 0;


    /**
     * Fetches the feed at s on the calling thread, so it has to run off the main thread, as in
     * RedownloadTask.doInBackground. The method returns nothing; the caller's onPostExecute reads
     * the match list back from MyApplication under "historyGames".
     */
    private void downloadSchedule(String s) throws IOException {
        Log.i("redownload","redownload_started");
        URL url = new URL(s);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // A read that stalls for 10 s or a connect that takes over 15 s raises an exception, which
        // doInBackground catches and prints.
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("http.agent", "Unknown");
        conn.setDoInput(true);
        conn.connect();
        StringBuffer output = new StringBuffer();
        InputStream inputStream = conn.getInputStream();
        // The response body must be gzip-compressed; otherwise GZIPInputStream throws an
        // IOException before any line is read.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(new GZIPInputStream(inputStream)));
        String line;
        while ((line = reader.readLine()) != null) {
            output.append(line);
        }
        inputStream.close();
        reader.close();

        GamesXmlHandler gamesXmlHandler = new GamesXmlHandler();
        gamesXmlHandler.parse(output);
    }

    public void onPause() {
        super.onPause();
        // Cancelling and nulling the Timer makes onResume create a fresh Timer and
        // DownloadTimerTask, since a cancelled Timer or TimerTask cannot be scheduled again.
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
        TimerTask timerTask = this.refreshTask;
        if (timerTask != null) {
            timerTask.cancel();
        }
        LinearLayoutManager layoutManagerSmothScroll = this.layoutManager;
        if (layoutManagerSmothScroll != null) {
            this.savedLayoutState = layoutManagerSmothScroll.onSaveInstanceState();
        }
        PredictionsAdapter predictionsAdapter = this.adapter;
        if (predictionsAdapter != null) {
            // Dropping the adapter makes onResume rebuild it from the current "historyGames" list,
            // and makes RedownloadTask.onPostExecute skip its update until then.
            this.adapter = null;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onResume() {
        super.onResume();
        if (this.context != null) {
            this.games = (ArrayList) MyApplication.getInstance().getValue("historyGames");

            // An adapter is built only when none exists and the list is non-empty; because onPause
            // clears it, each resume builds a fresh one.
            if (this.adapter==null && this.games.size()>0) {
                Log.i("download","first_time");
                this.adapter = new PredictionsAdapter(this.rootView.getContext(), this.games, this.fragmentManager, this.leagueName, this.leagueId);
                MyApplication.getInstance().putValue("adapter", adapter);
                this.recyclerView.setLayoutManager(this.layoutManager);
                this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                this.recyclerView.setAdapter(this.adapter);

                // Finds the first match with status 1 or 2; for statuses [0, 0, 2, 1] the loop
                // stops at i = 2.
                for (int i = 0; i < this.games.size(); i++) {
                    if (this.games.get(i).getStatus() == 1 || this.games.get(i).getStatus() == 2) {
                        this.firstLiveIndex = i;
                        break;
                    }
                }
                initLoadCount++;
                Parcelable parcelable = this.savedLayoutState;
                // State saved by onPause takes precedence; otherwise, after 200 ms,
                // ScrollToSavedRunnable smooth-scrolls to firstLiveIndex.
                if (parcelable != null) {
                    this.layoutManager.onRestoreInstanceState(parcelable);
                } else {
                    new Handler().postDelayed(new ScrollToSavedRunnable(this), 200);
                }
            }
        }

        if (NetworkUtils.isNetworkAvailable(this.context)) {
            if (this.refreshTimer == null) {
                this.refreshTimer = new Timer();
                this.handler = new Handler();
                this.refreshTask = new DownloadTimerTask(this);
            }
            // First download after 15 s, then every 20 s; when there is no network at this point
            // the timer is not started until the next resume.
            this.refreshTimer.schedule(this.refreshTask, 15000, 20000);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
            // Offline: hide the spinner and show an error banner with the "networkProblem" term;
            // the store must hold that term plus the "notificationHeight" and
            // "textSizeNotification" values for these casts to succeed.
            AppUtils.showAdBanner(NotificationType.ERROR,this.context, ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("networkProblem")).getText(), ((Long) MyApplication.getInstance().getValue("notificationHeight")).longValue(), (int) ((Integer) MyApplication.getInstance().getValue("textSizeNotification")), this.notificationLayout, 2000, 500);

        }
        MyApplication.getInstance().putValue("fragment", this);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A logged-in user is recorded with getUserR; otherwise nothing is recorded when
        // "redownloadData" is true and getUserD is recorded when it is false, so that flag must be
        // present for the unboxing.
        if (UserPrefs.isLoggedInLocally(this.context)) {
            ImpressionStats.recordUserStat(this.context, "8", UserPrefs.getUserR(this.context), "5001");
        } else if ((Boolean) MyApplication.getInstance().getValue("redownloadData")) {
            return;
        } else {
            ImpressionStats.recordUserStat(this.context, "8", UserPrefs.getUserD(this.context), "5001");
        }
    }

    /**
     * Inflates the layout and reads the arguments, which must carry "link" (the URL every download
     * uses), "league_name" and "league_id"; the header shows the "menuLive" term or "LIVE SCORES".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_live_scores_details_2, container, false);
        ((TextView) this.rootView.findViewById(R.id.appHeader)).setText(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("menuLive") == null ? "LIVE SCORES" : ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("menuLive")).getText());
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recylerLivescoreDetails);
        this.firstLiveIndex = 0;
        this.layoutManager = new LinearLayoutManagerSmothScroll(this.rootView.getContext(), 1, false);
        this.fragmentManager = getFragmentManager();
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progress_live_scores);
        Bundle bundle = getArguments();
        this.link = bundle.getString("link");
        this.leagueName = bundle.getString("league_name");
        this.leagueId = bundle.getString("league_id");
        this.notificationLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlSplashScreenMessageNotification);

        this.context = rootView.getContext();
        MyApplication.getInstance().putValue("fragment", this);
        MyApplication.getInstance().putValue("adapter", this.adapter);
        return rootView;
    }

    class RedownloadTask extends AsyncTask<String, Void, String> {
        RedownloadTask() {
        }

        /**
         * Every exception, including network and parse failures, is caught and printed; the result
         * is always null, and onPostExecute re-reads the store either way.
         */
        protected String doInBackground(String... params) {

            try {
                downloadSchedule(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Keeps only matches whose status is not 0, writes that list back as "historyGames" and
         * gives it to the adapter attached to the RecyclerView; statuses [0, 1, 2, 0] keep the two
         * middle matches. Nothing happens while the adapter field is null, for example after
         * onPause.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            games =  (ArrayList) MyApplication.getInstance().getValue("historyGames");
            filteredGames = new ArrayList<Match>();
            if (games.size()>0) {
                if (adapter != null && games.size()>0) {
                        try {
                            for (int i = 0; i < ((ArrayList) MyApplication.getInstance().getValue("historyGames")).size(); i++) {
                                if (((Match) ((ArrayList) MyApplication.getInstance().getValue("historyGames")).get(i)).getStatus() != 0) {
                                    ((ArrayList) filteredGames).add(((ArrayList) MyApplication.getInstance().getValue("historyGames")).get(i));
                                }
                            }
                            MyApplication.getInstance().putValue("historyGames", filteredGames);
                            ((PredictionsAdapter)recyclerView.getAdapter()).setMatches(filteredGames);
                            Log.i("redownload","redownload_succes");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }


        protected void onPreExecute() {
            super.onPreExecute();
            if (initLoadCount==0)
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
