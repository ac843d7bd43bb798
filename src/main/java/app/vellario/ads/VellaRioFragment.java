/*
 * Shows score details for the link and league passed in its arguments, surrounded by delayed game
 * banners or interstitial ads. onCreateView inflates the layout, writes "threadNumber" and a
 * zeroed click counter into the app store, and schedules the ads. onResume, which runs after it,
 * builds a fresh presenter, binds views, loads scores once per static flag, records a stat and
 * loads details and status. onStop cancels pending ad posts.
 */
package app.vellario.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.listeners.OnLinkReadyListener;
import app.ui.presenter.ScoreDisplay;
import app.ui.presenter.ScoreDisplayPresenter;

import campaign.model.Banner;
import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.google.android.gms.ads.InterstitialAd;
import com.torsarel.municipal.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ui.notification.NotificationType;

public class VellaRioFragment extends Fragment implements OnLinkReadyListener {

    private String linkUrl;
    private RecyclerView detailsList;
    private ScoreDisplay presenter;
    private Context context;
    private TextView headerText;
    private LinkedHashMap<String, AppTerm> terms;
    private long notificationHeight;
    private RelativeLayout notificationLayout;
    private int textSize;
    private int pageIndex = 0;
    private final MyApplication app = MyApplication.getInstance();
    private String leagueName = "";
    private ProgressBar progressBar;
    /**
     * Static, so every instance shares it. After the first loadScores it stays true until some
     * instance's view or fragment is destroyed.
     */
    private static boolean initialized;
    private int threadNumber = 1;
    private Handler gameHandler;
    private Runnable gameRunnable;
    private Handler adHandler;
    private Runnable adRunnable;
    private int clickCount = 0;
    private boolean liveGame = false;
    /**
     * These three are package-private because LoadAdRunnable, ShowGameRunnable and
     * AdLoadedListener read or write them.
     */
    FragmentManager fragmentManager;
    View rootView;
    InterstitialAd interstitialAd;

    /**
     * Runs on each resume against rootView. It needs non-null arguments, a Long under
     * "notificationHeight" and an Integer under "textSizeNotification"; a missing number throws
     * while unboxing.
     */
    private void bindViews(View view) {
        notificationLayout = view.findViewById(R.id.rlSplashScreenMessageNotification);
        detailsList = (RecyclerView) view.findViewById(R.id.livescoredetails);
        progressBar = view.findViewById(R.id.progress_live_scores);
        Bundle bundle = getArguments();
        linkUrl = bundle.getString("link");
        leagueName = bundle.getString("league_name");
        fragmentManager = getFragmentManager();
        context = getContext();
        terms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");
        notificationHeight = (Long) app.getValue("notificationHeight");
        textSize = (Integer) app.getValue("textSizeNotification");

        headerText = view.findViewById(R.id.appHeader);
        // An absent "liveScoreTitle" term leaves the header empty instead of failing.
        headerText.setText(terms.get("liveScoreTitle") == null ? "" : terms.get("liveScoreTitle").getValue());
    }

    // Schedules a game banner for this page, or else an interstitial ad when AdMob is enabled
    private void scheduleDelayedAds() {

        ArrayList<Banner> list = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        adHandler = new Handler();
        adRunnable = new LoadAdRunnable(this);

        if (list != null && list.size() > 0) {
            boolean gameScheduled = false;
            String adStatus = "";
            int i = 0;
            while (i < list.size()) {

                adStatus = list.get(i).getAdmobStatus();
                // liveGame becomes true if any banner examined is type "1" on page "5001" or has
                // AdMob status "1". Banners after the first scheduled game are never examined.
                if ((list.get(i).getBannerType().equals("1") && list.get(i).getPageIndex().equals("5001")) || adStatus.equals("1")) {
                    liveGame = true;
                }

                // The close delay is parsed only for type "4" banners on page "5001". A
                // non-numeric value there counts as no delay.
                if (!list.get(i).getBannerType().equals("4") || !list.get(i).getPageIndex().equals("5001") ||
                        StringUtils.toIntOrZero(list.get(i).getCloseDelay()) <= 100) {
                    // The while loop has no increment of its own, so without this it would spin on
                    // the same banner forever.
                    ++i;
                    continue;
                }

                Banner game = list.get(i);
                gameScheduled = true;

                gameHandler = new Handler();
                gameRunnable = new ShowGameRunnable(this, game);
                // The delay is the close delay minus 100, in seconds, converted to milliseconds: a
                // close delay of "130" gives (130 − 100) × 1000 = 30000 ms.
                int delay = (Integer.parseInt(list.get(i).getCloseDelay()) - 100) * 1000;
                gameHandler.postDelayed(gameRunnable, delay);
                break;
            }

            // adStatus holds the status of the last banner examined, which here is the last one in
            // the list. The interstitial then runs after 15000 ms, but only if no game was
            // scheduled and "gameShowed" is false.
            if (!gameScheduled && adStatus.equals("1") && !(Boolean) MyApplication.getInstance().getValue("gameShowed"))
                adHandler.postDelayed(adRunnable, 15000);
        }
    }

    private void loadDetails() {
        presenter.showGameDetails(linkUrl, detailsList, leagueName);
    }

    private void loadScores() {
        // Reads "threadNumber" back from the store rather than from the field, and passes the
        // presenter the liveGame flag.
        presenter.showScores((Integer) MyApplication.getInstance().getValue("threadNumber"), detailsList, liveGame);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared flag lets the next created view load scores again.
        initialized = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = getArguments();
        // A new presenter is made on every resume, using the stored thread number and the league
        // name, which defaults to an empty string.
        presenter = new ScoreDisplayPresenter(VellaRioFragment.this, (Integer) MyApplication.getInstance().getValue("threadNumber"), bundle.getString("league_name", ""));
        MyApplication.getInstance().putValue("fragment", this);
        bindViews(rootView);
        // Scores load only if no instance has loaded them since the last destroy.
        if (!initialized) {
            loadScores();
            initialized = true;
        }

        boolean loggedIn = UserPrefs.isLoggedInLocally(context);
        // "5001" is the same page value that scheduleDelayedAds matches on banners.
        ImpressionStats.recordUserStat(context, "8",
                loggedIn ? UserPrefs.getUserR(context) : UserPrefs.getUserD(context), "5001");

        loadDetails();

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        presenter.showStatus(linkUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Pending game and interstitial posts are removed so nothing fires after the fragment
        // stops. Only scheduleDelayedAds in onCreateView creates both handlers again.
        if (gameHandler != null) {
            if (gameRunnable != null)
                gameHandler.removeCallbacks(gameRunnable);
            gameHandler = null;
        }

        if (adHandler != null) {
            if (adRunnable != null)
                adHandler.removeCallbacks(adRunnable);
            adHandler = null;
        }

        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_live_scores_details, container, false);

        // This must be stored before onResume reads it back, or the unboxing there fails.
        MyApplication.getInstance().putValue("threadNumber", threadNumber);

        MyApplication.getInstance().putValue("clickInterstitialAdCounter", 0);

        scheduleDelayedAds();

        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean isLive() {
        return liveGame;
    }


    /**
     * Shows the "serverIssue" term in the notification layout. Any exception, such as one from a
     * missing term, is printed and swallowed.
     */
    public void showErrorMessage() {
        NotificationType notificationType = NotificationType.ERROR;
        try {
            AppUtils.showAdBanner(notificationType, getContext(), terms.get("serverIssue").getValue(), notificationHeight, textSize, notificationLayout, 20000, 500);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void hideProgress() {
        // progressBar is set in bindViews, so this method and showProgress need onResume to have
        // run first.
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

}
