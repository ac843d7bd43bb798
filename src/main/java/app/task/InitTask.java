/*
 * Startup loader that downloads terms and main data in the background, parses them into shared
 * application state and then chooses which StartupCallback method to call. doInBackground parses
 * the terms, stores the campaign list under StorageKeys.banner, feeds the main data to the
 * FeedXmlHandler and then runs the schedule fetch. onPostExecute reads back "appTerms" and
 * "allLinks", and when its state check passes it starts a DeviceInfoTask with this task as
 * listener. That task's onResponse then reports the handler's menu data through onDataLoaded, or
 * falls back to onComplete.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import app.account.StartupTasks;
import app.account.StartupTasksImpl;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.FeedEntry;
import app.data.model.LinksConfig;
import app.data.parsers.FeedXmlHandler;
import app.data.parsers.TermsParser;
import app.remote.MainDataFetcher;
import app.remote.ScheduleFetcher;
import app.remote.TermsFetcher;
import app.remote2.DeviceInfoTask;
import app.remote2.ResponseListener;

import campaign.parse.CampaignParser;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class InitTask extends AsyncTask<Void, Void, String> implements ResponseListener {

    private final StartupTasks.StartupCallback callback;
    private final MainDataFetcher dataLoader;
    private final TermsFetcher fetcher;
    private final ScheduleFetcher linksLoader;
    private final CampaignParser jsonParser;
    private final TermsParser parser;
    private final Context  context;
    private FeedXmlHandler client;


    /**
     * The FeedXmlHandler kept in client is the same instance that parses in doInBackground and is
     * queried in onResponse, so both steps see one menu result.
     */
    public InitTask(StartupTasks.StartupCallback callback, StartupTasksImpl startupTasks, Context context){

        dataLoader = new MainDataFetcher();
        fetcher = new TermsFetcher();
        linksLoader = new ScheduleFetcher();
        jsonParser = new CampaignParser();
        parser = new TermsParser();
        this.callback = callback;
        this.context = context;

        this.client = new FeedXmlHandler(context);

    }

    @Override
    protected String doInBackground(Void... voids) {

        String errorStr = "";

        StringBuffer responseString = fetcher.download(context);
        StringBuffer newsString = dataLoader.download();

        // All three parse steps share one try block, so a failure in the terms parse skips both
        // the banner storage and the feed parse.
        try {
            parser.parse(responseString);
            MyApplication.getInstance().putValue(StorageKeys.banner, jsonParser.parseCampaigns(newsString));
            client.parse(newsString);
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = "Error";
        }

        // The schedule fetch sits after the try block, so it runs even when parsing failed.
        linksLoader.fetch();

        return errorStr;
    }

    @Override
    protected void onPostExecute(String str) {
        super.onPostExecute(str);

        String status = "Error";
        LinkedHashMap<String, AppTerm> termsMap = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        LinksConfig links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");

        if (links != null) {
            links.setStatusCode(0);
            links.setStatusText("0");
        }

        // Outcomes: no terms calls onComplete; terms without links calls onNoNetwork; state "0"
        // with a nonzero lock flag or an active flag other than 1 calls onError; state "0" with
        // lock 0 and active 1 calls onEmpty and sets OK; any other state sets OK with no callback.
        if (termsMap != null) {
            if (links != null) {
                if (links.getState().equals("0")) {
                    if (links.getLockFlag() != 0 || links.getActiveFlag() != 1) {
                        callback.onError();
                    } else {
                        status = "OK";
                        callback.onEmpty();
                    }
                } else {
                    status = "OK";
                }
            } else {
                callback.onNoNetwork();
            }
        } else {
            callback.onComplete();
        }
        // The device info request starts and StorageKeys.block becomes true only when the status
        // is OK, and the final callback then comes from onResponse.
        if (status.equals("OK")) {
            DeviceInfoTask infoTask = new DeviceInfoTask();
            infoTask.listener = InitTask.this;
            infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "8", UserPrefs.getLang(context));
            MyApplication.getInstance().putValue(StorageKeys.block, true);
        }
    }

    @Override
    public String onResponse(String str) {

        LinkedHashMap<String, AppTerm> termsMap = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        ArrayList<FeedEntry> newsArray = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");

        // onDataLoaded needs all of these: stored terms, menu data with a non-empty section map, a
        // config with a non-null, non-empty menu title and a non-empty home entry list; if any one
        // is missing, onComplete is called instead.
        if (termsMap != null && client.getMenuData() != null && client.getMenuData().getSectionMap() != null && client.getMenuData().getSectionMap().size() > 0 && client.getMenuData().getConfig() != null
                && newsArray != null && newsArray.size() > 0 && client.getMenuData().getConfig().getMenuTitle() != null && !client.getMenuData().getConfig().getMenuTitle().equals("")) {
            callback.onDataLoaded(client.getMenuData());
        } else {
            callback.onComplete();
        }
        return null;
    }
}
