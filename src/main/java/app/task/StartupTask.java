/*
 * Reloads terms and main data in the background, then reports the result to the screen that
 * started the run and refreshes any open list with the new data. The target Context comes from
 * StorageKeys.vProtectContext, read in the constructor and again in onPreExecute. doInBackground
 * downloads and parses in the same order as InitTask. onPostExecute checks that terms, players,
 * menu and home entries are all stored, and then the link configuration either shows a
 * ProtectDialog or leads on to a DeviceInfoTask. That task's onResponse pushes the menu to the
 * main or guest activity and, on "OK", refreshes the adapter of the fragment stored under
 * "fragment".
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.FeedEntry;
import app.data.model.LinksConfig;
import app.data.model.Manager;
import app.data.model.Player;
import app.data.model.Item;
import app.data.parsers.FeedXmlHandler;
import app.data.parsers.TermsParser;
import app.display.PrefsHelper;
import app.home.feed.FeedAdapter;
import app.vellario.ads.VellaRioFragment2;
import app.vellario.adapter.VellaRioAdapter;
import app.club.ui.ManagersFragment;
import app.club.ui.NewsFragment;
import app.club.ui.ProfileFragment;
import app.club.ui.VideoFragment;
import app.news.feed.NewsAdapter;
import app.remote.MainDataFetcher;
import app.remote.ScheduleFetcher;
import app.remote.TermsFetcher;
import app.remote2.DeviceInfoTask;
import app.remote2.ResponseListener;
import app.ui.adapter.ManagerListAdapter;
import app.ui.players.adapter.PlayerAdapter;
import campaign.parse.CampaignParser;
import league.ranking.ui.LeaguesFragment;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.LoginActivity;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.PasswordRecoveryActivity;
import com.torsarel.municipal.ui.activities.RegisterFirstActivity;
import com.torsarel.municipal.ui.activities.SplashActivity;
import com.torsarel.municipal.ui.fragments.home_swipe.HomeSwipeAdapter;
import com.torsarel.municipal.ui.fragments.home_swipe.NewsHomeFragment;
import com.torsarel.municipal.util.ProtectDialog;
import com.tordebex.pojo.MenuData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StartupTask extends AsyncTask<Void, Void, String> implements ResponseListener {

    /**
     * These three fields are snapshots that onPostExecute reads from the application store, so
     * they stay null until that method runs.
     */
    private LinkedHashMap<String, AppTerm> termsMap;
    private MenuData menu;
    private LinksConfig links;
    private final MainDataFetcher dataLoader;
    private final TermsFetcher fetcher;
    /**
     * Each dialog created here is also stored under StorageKeys.vProtectObject, which is how a
     * later run finds and dismisses it.
     */
    private ProtectDialog dialog;
    private final CampaignParser parser;
    private final TermsParser requestQueue;
    private final FeedXmlHandler client;
    private final ScheduleFetcher pageLoader;
    private Context context;
    /**
     * Becomes true once a run reaches the OK branch, and is then written to StorageKeys.block.
     */
    private boolean loaded = false;

    public StartupTask(){
        dataLoader = new MainDataFetcher();
        fetcher = new TermsFetcher();
        parser = new CampaignParser();
        requestQueue = new TermsParser();
        pageLoader = new ScheduleFetcher();
        // The FeedXmlHandler is built with the context stored at construction, while onPreExecute
        // may replace the context field with a newer one.
        context = (Context) MyApplication.getInstance().getValue(StorageKeys.vProtectContext);
        client = new FeedXmlHandler(context);
    }

    /**
     * Pushes the menu stored under StorageKeys.wParser to MainActivity and GuestActivity when
     * their active flags are set. Both flags are unboxed directly, so they must be stored as
     * Boolean values before this runs.
     */
    private void notifyActivities(){

        MainActivity mainActivity = (MainActivity) MyApplication.getInstance().getValue("mainActivity");
        GuestActivity guestActivity = (GuestActivity) MyApplication.getInstance().getValue("guestActivity");
        boolean mainActive = (boolean) MyApplication.getInstance().getValue(StorageKeys.mainActive);
        boolean guestActive = (boolean) MyApplication.getInstance().getValue(StorageKeys.guestActive);



        if (mainActive) {
            mainActivity.setMenuConfig((MenuData) MyApplication.getInstance().getValue(StorageKeys.wParser));
        }
        if (guestActive) {
            guestActivity.setMenu((MenuData) MyApplication.getInstance().getValue(StorageKeys.wParser));
        }

    }

    @Override
    protected String doInBackground(Void... voids) {

        String error = "";
        // banner holds the TermsFetcher download and goes to the TermsParser in requestQueue,
        // while the campaign list is parsed from responseString.
        StringBuffer banner = fetcher.download(context);
        StringBuffer responseString = dataLoader.download();

            // One try block covers all three steps, so the first exception skips the rest.
            // onPostExecute decides from the values stored in the application, not from the
            // returned error string.
            try {
                requestQueue.parse(banner);
                MyApplication.getInstance().putValue(StorageKeys.banner, parser.parseCampaigns(responseString));
                client.parse(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                error = "Error";
            }
        // The schedule fetch runs whether or not parsing succeeded.
        pageLoader.fetch();

        return error;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the main thread just before doInBackground, so rereading here picks
        // up an activity stored after construction.
        context = (Context) MyApplication.getInstance().getValue(StorageKeys.vProtectContext);
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);
        menu = (MenuData) MyApplication.getInstance().getValue(StorageKeys.wParser);
        links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        termsMap = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        LinkedHashMap<String, ArrayList<Player>> playerInfo = (LinkedHashMap<String, ArrayList<Player>>) MyApplication.getInstance().getValue("playerInfoHash");
        ArrayList<FeedEntry> newsArray = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");

        // The required data is terms, the player map under "playerInfoHash", a menu with a
        // non-empty section map and a config, and a non-empty home entry list. If any one is
        // missing, the current screen's no-data state is shown instead.
        if (termsMap != null && playerInfo != null && menu != null && menu.getSectionMap() != null && menu.getSectionMap().size() > 0 && newsArray != null &&
                newsArray.size() > 0 && menu.getConfig() != null) {

        String status = "Error";

        // With links stored and at least one term, an empty state or any state other than "0"
        // means OK. State "0" is OK only with lock flag 0 and active flag 1, and otherwise a
        // protect dialog is shown. No links or no terms leaves the status at Error with nothing
        // shown.
        if (links != null && termsMap.size() >= 1) {
            Log.d("", "");
            if (links.getState().equals("")) {
                status = "OK";
            } else if (links.getState().equals("0")) {
                if (links.getLockFlag() != 0 || links.getActiveFlag() != 1) {
                    // The old stored dialog is dismissed before the new one replaces it under the
                    // same key, so the visible dialog stays reachable for the next run.
                    if (MyApplication.getInstance().getValue(StorageKeys.vProtectObject) != null) {
                        ((ProtectDialog) MyApplication.getInstance().getValue(StorageKeys.vProtectObject)).dismiss();
                    }
                    dialog = new ProtectDialog();
                    MyApplication.getInstance().putValue(StorageKeys.vProtectObject, dialog);
                    dialog.show();
                } else {
                    status = "OK";
                }
            } else {
                status = "OK";
            }
        }
        if (status.equals("OK")) {
            // On success, any stored protect dialog is closed and the starting screen leaves its
            // no-data state. From the splash screen, the user goes to main or guest depending on
            // the local login flag, carrying the handler's menu data.
            if (MyApplication.getInstance().getValue(StorageKeys.vProtectObject) != null) {
                ((ProtectDialog) MyApplication.getInstance().getValue(StorageKeys.vProtectObject)).dismiss();
            }

            if (context instanceof SplashActivity) {
                if (UserPrefs.isLoggedInLocally(context)) {
                    ((SplashActivity) context).goToMain(client.getMenuData());
                } else {
                    ((SplashActivity) context).goToGuest(client.getMenuData());
                }
            }
            if (context instanceof MainActivity) {
                ((MainActivity) context).dismissNoDataDialog();
            }
            if (context instanceof GuestActivity) {
                ((GuestActivity) context).dismissNoData();
            }
            if (context instanceof LoginActivity) {
                ((LoginActivity) context).hideNoData();
            }
            if (context instanceof PasswordRecoveryActivity) {
                ((PasswordRecoveryActivity) context).hideNoData();
            }
            if (context instanceof RegisterFirstActivity) {
                ((RegisterFirstActivity) context).hideNoDataView();
            }

            DeviceInfoTask infoTask = new DeviceInfoTask();
            infoTask.listener = StartupTask.this;
            // Unlike InitTask, this call also passes the advertising id, and the result comes back
            // to onResponse because this task is set as the listener.
            infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "8", UserPrefs.getLang(context), PrefsHelper.getAdvertisingId(context));
             loaded = true;
            // StorageKeys.block is set to true once the success path is reached.
            MyApplication.getInstance().putValue(StorageKeys.block, loaded);

        }
        } else {
            // Each screen type has its own method for its no-data state, and a context of any
            // other type gets no feedback.
            if (context instanceof SplashActivity) {
                ((SplashActivity) context).showNoDataView();
            }
            if (context instanceof GuestActivity) {
                ((GuestActivity) context).showNoData();
            }
            if (context instanceof LoginActivity) {
                ((LoginActivity) context).showNoData();
            }
            if (context instanceof MainActivity) {
                ((MainActivity) context).showNoDataDialog();
            }
            if (context instanceof PasswordRecoveryActivity) {
                ((PasswordRecoveryActivity) context).showNoData();
            }
            if (context instanceof RegisterFirstActivity) {
                ((RegisterFirstActivity) context).showNoDataView();
            }
        }
    }

    @Override
    public String onResponse(String str) {

        // The menu is pushed to the activities for every response, before the OK check.
        notifyActivities();

        // Only a response equal to "OK" refreshes lists, and the type of the fragment under
        // "fragment" picks the adapter and data key. For example, a NewsFragment's "newsAdapter"
        // gets "newsFeed", while a VideoFragment's "newsAdapter" is cast to FeedAdapter and gets
        // "homeYoutubeFeed".
        if (str.equals("OK")) {
            /** Display the new data when the app is already launhed **/
            if (MyApplication.getInstance().getValue("fragment") instanceof NewsHomeFragment) {
                ((HomeSwipeAdapter) MyApplication.getInstance().getValue("homeScreenNewsAdapter")).refresh();
            }
            if (MyApplication.getInstance().getValue("fragment") instanceof NewsFragment) {
                ((NewsAdapter) MyApplication.getInstance().getValue("newsAdapter")).setItems((ArrayList) MyApplication.getInstance().getValue("newsFeed"));
            }
            if (MyApplication.getInstance().getValue("fragment") instanceof VideoFragment) {
                ((FeedAdapter) MyApplication.getInstance().getValue("newsAdapter")).setItems((ArrayList) MyApplication.getInstance().getValue("homeYoutubeFeed"));
            }
            if (MyApplication.getInstance().getValue("fragment") instanceof ProfileFragment) {
                ((PlayerAdapter) MyApplication.getInstance().getValue("playersAdapter")).setGroups((LinkedHashMap<String, ArrayList<Player>>) MyApplication.getInstance().getValue("playerInfoHash"));
            }
            if (MyApplication.getInstance().getValue("fragment") instanceof ManagersFragment) {
                ((ManagerListAdapter) MyApplication.getInstance().getValue("managersAdapter")).setManagers((ArrayList<Manager>) MyApplication.getInstance().getValue("managementInfo"));
            }
            // Both league screens reload their banner first, and then their adapter receives the
            // section map from its own store key.
            if (MyApplication.getInstance().getValue("fragment") instanceof LeaguesFragment) {
                ((LeaguesFragment) MyApplication.getInstance().getValue("fragment")).loadBanner();
                ((app.livescore.rankings.VellaRioAdapter) MyApplication.getInstance().getValue("leaguesAdapter")).setSections((LinkedHashMap<String, ArrayList<Item>>) MyApplication.getInstance().getValue("standingLeagueTest"));
            }
            if (MyApplication.getInstance().getValue("fragment") instanceof VellaRioFragment2) {
                ((VellaRioFragment2) MyApplication.getInstance().getValue("fragment")).loadBanner();
                ((VellaRioAdapter) MyApplication.getInstance().getValue("vellaRioAdapter")).setLeagueData((LinkedHashMap<String, ArrayList<Item>>) MyApplication.getInstance().getValue("vellaRioTest"));
            }
        }
        return null;
    }

}
