/*
 * Shows the match schedule grouped by category and tournament, reloaded every 20 seconds while
 * resumed. onResume calls refreshSchedule, whose Timer fires RefreshTimerTask, which posts
 * RefreshPostRunnable to the main-thread handler, which calls startLoad. The ScheduleLoadTask it
 * starts fetches and parses the feed through fetchSchedule in the background, then fills or
 * refreshes the BetHistoryFragment adapter with populateAdapter or buildItems. onPause stops the
 * timer and any running load, remembers the scroll position and drops the adapter so the next load
 * rebuilds it and scrolls back; offline, a short notification is shown instead.
 */
package app.matches.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AppUtils;
import app.bets.adapter.BetDetailItem;
import app.bets.adapter.BetItem;
import app.bets.adapter.BetHistoryFragment;
import app.bets.adapter.ListItem;
import app.bets.adapter.MessageItem;
import app.bets.adapter.TextPairItem;
import app.bets.adapter.TitleItem;
import app.data.model.AppTerm;
import app.data.model.Match;
import app.data.model.Option;
import app.data.parsers.TournamentGamesXmlHandler;
import ui.notification.NotificationType;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

public class MatchesFragment extends Fragment {
    /**
     * Set by ScheduleLoadTask; null before the first load and after onPause, which sends the next
     * load into its rebuild branch.
     */
    BetHistoryFragment adapter;
    Context context;

    RecyclerView recyclerView;
    TextView loadingText;

    LinearLayoutManager layoutManager;
    FragmentManager fragmentManager;
    LinkedHashMap<String, Option> tournamentTerms;
    /**
     * Counts successful loads on the first-load and refresh paths; while it is below 1 the loading
     * text is shown.
     */
    int loadCount = 0;
    /**
     * First visible position and the top offset of its view, saved in onPause and used when the
     * adapter is rebuilt.
     */
    int firstVisiblePosition = 0;
    int firstVisibleOffset = 0;
    Handler handler;
    private LinkedHashMap<String, AppTerm> appTerms;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private AsyncTask loadTask;


    public MatchesFragment() {
        // Both term maps are read once at construction; buildItems and populateAdapter need
        // tournamentTerms to hold an Option for every tournament id in the feed.
        appTerms = (LinkedHashMap<String, AppTerm>)  MyApplication.getInstance().getValue("appTerms");
        tournamentTerms = (LinkedHashMap<String, Option>)  MyApplication.getInstance().getValue("tournamentTerms");
    }

    /**
     * Turns the parsed schedule into list rows, walking categories and tournaments in insertion
     * order: a title row before "liveGames", a message row for an empty category, then per
     * tournament a name row followed by BetItem rows for live matches or BetDetailItem rows for
     * upcoming ones; other categories get tournament rows only. For {liveGames: {t1: [a, b]},
     * upcomingGames: {}} the rows are title, t1, a, b, no-data message. Each Match also gets its
     * tournament name set, so the input is changed.
     */
    ArrayList<ListItem> buildItems(LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> data){
        ArrayList<ListItem> items = new ArrayList<>();
        for ( Map.Entry s : data.entrySet()) {
        String category = (String) s.getKey();
        LinkedHashMap<String, ArrayList<Match>> matches = (LinkedHashMap<String, ArrayList<Match>>) s.getValue();


            if (category.equals("liveGames")) {
                items.add(new TitleItem(appTerms.get("liveGames") != null ? appTerms.get("liveGames").getText() : "Live games"));
            }
            if (matches.size()==0)
                items.add(new MessageItem((appTerms.get("noData") != null ? appTerms.get("noData").getText() : "No data available...")));
            for ( Map.Entry<String, ArrayList<Match>> t : matches.entrySet()) {
                String tournamentId = (String) t.getKey();
                String tournamentName = ((Option) tournamentTerms.get(tournamentId)).getText();
                items.add(new TextPairItem(tournamentName,tournamentId));
                ArrayList<Match> matches2 = (ArrayList)t.getValue();
                for (int i = 0; i<matches2.size(); i++) {
                    Match m = ((Match) matches2.get(i));
                    m.setTournamentName(tournamentName);
                    if (category.equals("liveGames") || category.equals("upcomingGames")) {
                        if (category.equals("liveGames")) {
                            items.add(new BetItem( m));
                        } else if (category.equals("upcomingGames")) {
                            items.add(new BetDetailItem( m));
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Adds the same rows as buildItems, in the same order, directly to adapter2; a change to the
     * row layout in one method has to be made in the other as well.
     */
    void populateAdapter(BetHistoryFragment adapter2, LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> data) {
        for (Map.Entry s : data.entrySet()) {
            String category = (String) s.getKey();
            LinkedHashMap<String, ArrayList<Match>> matches = (LinkedHashMap<String, ArrayList<Match>>) s.getValue();
            if (category.equals("liveGames")) {
                adapter2.addItem(new TitleItem(appTerms.get("liveGames") != null ? appTerms.get("liveGames").getText() : "Live games"));
            }
            if (matches.size()==0)
                adapter2.addItem(new MessageItem((appTerms.get("noData") != null ? appTerms.get("noData").getText() : "No data available...")));
            for (Map.Entry<String, ArrayList<Match>> t : matches.entrySet()) {
                String tournamentId = (String) t.getKey();
                String tournamentName = ((Option) tournamentTerms.get(tournamentId)).getText();
                adapter2.addItem(new TextPairItem(tournamentName, tournamentId));
                ArrayList<Match> matches2 = (ArrayList) t.getValue();
                for (int i = 0; i < matches2.size(); i++) {
                    Match m = (matches2.get(i));
                    m.setTournamentName(tournamentName);
                    if (category.equals("liveGames") || category.equals("upcomingGames")) {
                        if (category.equals("liveGames")) {
                            adapter2.addItem(new BetItem(m));
                        } else if (category.equals("upcomingGames")) {
                            adapter2.addItem(new BetDetailItem( m));
                        }
                    }
                }
            }
        }

    }

    /**
     * Blocking download and parse of the fixed gzip feed, called from
     * ScheduleLoadTask.doInBackground; any exception, such as a timeout or a body that is not
     * gzip, is printed and yields null, which leaves the list untouched.
     */
    LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> fetchSchedule() {

        LinkedHashMap<String, LinkedHashMap<String, ArrayList<Match>>> matches;
        try {

            URL url = new URL("https://www.schedule-host.example/esports/content/schedule1/schedule_custom_8.gz");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("http.agent", "Unknown");
            conn.setDoInput(true);
            conn.connect();
            StringBuffer output = new StringBuffer();
            InputStream inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new GZIPInputStream(inputStream)));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }
            inputStream.close();
            reader.close();

            TournamentGamesXmlHandler tournamentGamesXmlHandler = new TournamentGamesXmlHandler();
            matches = tournamentGamesXmlHandler.parse(output);


        } catch (Exception e) {
            e.printStackTrace();
            matches = null;
        }

        return matches;
    }


    /**
     * A new ScheduleLoadTask is created on every call because an AsyncTask runs only once; the
     * thread pool executor keeps it from queuing behind other AsyncTasks on the serial executor.
     */
    final void startLoad() {
        this.loadTask = new ScheduleLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    public void onPause() {
        super.onPause();
        // Cancelling and nulling the Timer lets refreshSchedule create a fresh Timer and
        // RefreshTimerTask, since cancelled ones cannot be scheduled again.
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
        AsyncTask asyncTask = this.loadTask;
        // Only a running load is cancelled, with interruption; AsyncTask then calls onCancelled
        // instead of onPostExecute.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
        if (this.recyclerView != null) {
            // findFirstVisibleItemPosition returns -1 for an empty list; the offset is updated
            // only for positions above 0, so at position 0 the previous offset is kept.
            this.firstVisiblePosition = this.layoutManager.findFirstVisibleItemPosition();
            View firstChild = this.layoutManager.getChildAt(0);
            if (this.firstVisiblePosition > 0) {
                this.firstVisibleOffset = firstChild.getTop();
            }
        }
        BetHistoryFragment itemListAdapter = this.adapter;
        if (itemListAdapter != null) {
            // A null adapter sends the next ScheduleLoadTask into its rebuild-and-restore branch.
            this.adapter = null;
        }
    }

    public void onResume() {
        super.onResume();
        refreshSchedule();
    }

    /**
     * Clears the timer, handler and task references after onPause has cancelled them;
     * refreshSchedule recreates all three on the next resume.
     */
    public void onStop() {
        super.onStop();
        this.refreshTimer = null;
        this.handler = null;
        this.refreshTask = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_live_matches, container, false);
        this.context = rootView.getContext();
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.matches_list);
        this.loadingText = (TextView) rootView.findViewById(R.id.loading);
        if (this.appTerms != null) {
            this.loadingText.setText(this.appTerms.get("loadingPage") != null ? this.appTerms.get("loadingPage").getText() : "Loading...");
        }
        this.fragmentManager = getActivity().getSupportFragmentManager();
        return rootView;
    }

    /**
     * Requires the context to be a MainActivity. A banner is shown only while the activity's
     * notification layout is hidden, so calls made while one is on screen are dropped;
     * HideNotificationRunnable hides the layout again 2500 ms later.
     */
    public void showNotification(String s) {
        if (((MainActivity) this.context).notificationLayout.getVisibility() == View.GONE) {
            ((MainActivity) this.context).notificationLayout.setVisibility(View.VISIBLE);
            AppUtils.showAdBanner(NotificationType.DEFAULT,this.context, s, ((Long) MyApplication.getInstance().getValue("notificationHeight")).longValue(), (int) ((Integer) MyApplication.getInstance().getValue("textSizeNotification")), ((MainActivity) this.context).notificationLayout, 2000, 500);

            new Handler().postDelayed(new HideNotificationRunnable(this), 2500);
        }
    }

    /**
     * Attaches a new LinearLayoutManager on every call, then either starts the Timer, whose first
     * load runs at once and then every 20 s, or shows the "noInternet1" message with an English
     * fallback.
     */
    public void refreshSchedule() {
        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            if (this.refreshTimer == null) {
                this.refreshTimer = new Timer();
                this.handler = new Handler();
                this.refreshTask = new RefreshTimerTask(this);
            }
            this.refreshTimer.schedule(this.refreshTask, 0, 20000);
            return;
        }
        showNotification(((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")) != null && ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noInternet1") != null ? ((AppTerm) ((LinkedHashMap) MyApplication.getInstance().getValue("appTerms")).get("noInternet1")).getText() : "No internet connection...");
    }
}
