/*
 * Shows a match's radar page in a WebView, with ad placements and a live odds panel around it.
 * onCreateView reads the match or a program game id from the arguments, builds the page URL,
 * places either a page 700 picture banner or an AdMob banner, schedules the game ad and a 15
 * second refresh task, records an impression and loads the page. Banners, link settings, app terms
 * and bet match ids all come from the MyApplication value store. Three handlers hold delayed tasks
 * that onStop removes. checkAndShowAd keeps a round count across its calls. The openBetDialog
 * method picks the bet dialog, and lockOddsButtons dims the odds buttons once this match has a
 * bet.
 */
package app.club.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import campaign.BannerAdLoader;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import app.bet.BetDialog;
import app.bet.BetPlacementDialog;
import app.bet.VerificationDialog;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import app.display.PrefsHelper;
import app.account2.AppUtils;
import app.account2.UserPrefs;
import ui.notification.NotificationType;
import com.dorberel.bannners.PictureBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torsarel.municipal.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class SportsRadarFragment extends androidx.fragment.app.Fragment {
    /**
     * Program game id from the arguments, used for the URL only when no Match was passed.
     */
    String progGameId;
    WebView webView;
    String url;
    String language;
    protected LinearLayout liveOddsLayout;
    protected RelativeLayout homeOddButton, drawOddButton, awayOddButton;
    protected TextView homeOddText, drawOddText, awayOddText, selectPrompt;

    /**
     * Set in onCreateView to the time zone parameter and appended after the match id in the URL.
     */
    String apiKey = "";

    Context context;
    Match match;

    private VerificationDialog secondaryBetDialog;
    private BetPlacementDialog primaryBetDialog;
    private BetDialog tertiaryBetDialog;
    private BannerAdLoader bannerAdController;
    /**
     * Read once when the fragment is constructed and handed to every bet dialog.
     */
    private LinkedHashMap<String, Profile> teamTerms = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");
    private String matchInfo, leagueName;

    /**
     * Each handler is created where its task is posted, and onStop clears and nulls it.
     */
    private Handler gameHandler, refreshHandler, popupHandler;
    private Runnable refreshTask, popupTask, gameTask;

    private ImageView progressLogo;

    private RelativeLayout adViewHolder;

    private ProgressBar progressBar;

    AlphaAnimation blinkAnimation = new AlphaAnimation(1.0f, 0.2f);
    /**
     * Lets only the first page start show the progress logo; it never goes past 1.
     */
    private int pageLoadCount = 0;

    /**
     * Read at construction, and updateOddsPanel and openBetDialog dereference it without a null
     * check, so the "allLinks" value must already be stored.
     */
    private LinksConfig linkSettings = (LinksConfig) MyApplication.getInstance().getValue("allLinks");

    /**
     * Grows by one on each checkAndShowAd call and is never reset while the fragment lives.
     */
    private int roundCounter = 0;

    InterstitialAd interstitialAd, gameInterstitialAd;

    /**
     * Set in onCreateView when a page 700 picture banner is found, which skips the AdMob banner
     * fallback.
     */
    private boolean adShown = false;

    /**
     * Snapshot taken at construction for checkAndShowAd; scheduleGameAd and onCreateView read the
     * store again into locals.
     */
    private ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

    // Counts the calls and, at the configured round, shows the game banner
    // or, when there is none, an interstitial at the fourth round
    final void checkAndShowAd() {
        // Example: a type "4", page "700" banner with closeDelay "3" is shown on the third call
        // only.
        roundCounter++;
        // Ends up holding the AdMob status of the last banner in the list whenever no game banner
        // matched, because the loop then runs to the end.
        String statusAd = "";
        boolean adFound = false;
        if(banners != null && banners.size() > 0) {
            for(int i=0;i<banners.size();i++) {
                statusAd = banners.get(i).getAdmobStatus();
                if(banners.get(i).getBannerType().equals("4") && banners.get(i).getPageIndex().equals("700")) {
                    // Any game banner, even one whose round is not reached yet, blocks the
                    // interstitial fallback below.
                    adFound = true;
                    // A missing or non-numeric closeDelay counts as 0, which no round reaches.
                    if (roundCounter == StringUtils.toIntOrZero(banners.get(i).getCloseDelay())) {
                        if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {
                            // show banner
                            new BannerAdLoader(getFragmentManager(), banners.get(i)).show(0);
                        }
                        // Stops at the first banner whose delay equals the round, whether or not
                        // it was shown.
                        break;
                    }
                }
            }
        }
        // Fallback only when the list has no type "4", page "700" banner, and it uses the last
        // banner's AdMob status.
        if (banners != null && banners.size() > 0 && !adFound) {
            if (statusAd.equals("1")) {
                // Fires on exactly the fourth call; later calls never load it again.
                if (roundCounter == 4) {
                    if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {
                        interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                        interstitialAd.setAdListener(new InterstitialAdListener(SportsRadarFragment.this));
                    }
                }
            }
        }
    }

    // Schedules the game banner, or a fallback interstitial when there is none
    private void scheduleGameAd() {
        // Reads the store afresh instead of using the banners field.
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        // Created before the list check, so popupHandler exists even when no task gets posted.
        popupHandler = new Handler();
        popupTask = new InterstitialAdLoader(this);
        boolean adFound = false;
        if(banners != null && banners.size() > 0) {
            String statusAd = "";
            for (int i = 0; i < banners.size(); i++) {
                statusAd = banners.get(i).getAdmobStatus();
                if (banners.get(i).getBannerType().equals("4") &&
                        banners.get(i).getPageIndex().equals("700")) {
                    // Only closeDelay values above 100 are scheduled here; smaller ones are
                    // matched against rounds in checkAndShowAd.
                    if(StringUtils.toIntOrZero(banners.get(i).getCloseDelay()) > 100) {
                        Banner banner = banners.get(i);
                        gameHandler = new Handler();
                        gameTask = new GameInterstitialRunnable(this, banner);
                        // Subtracts 100 and turns seconds into milliseconds, e.g. "130" gives (130
                        // - 100) * 1000 = 30000 ms.
                        int delay = (Integer.parseInt(banners.get(i).getCloseDelay()) - 100) * 1000;
                        gameHandler.postDelayed(gameTask, delay);
                        adFound = true;
                        // Only the first qualifying game banner is scheduled.
                        break;
                    }
                }
            }
            // Unlike checkAndShowAd, a game banner with closeDelay of 100 or less leaves adFound
            // false here, so the fallback can still post.
            if(!adFound) {
                if (statusAd.equals("1")) {
                    if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {
                        // The fallback interstitial task runs 15 seconds later, and only while
                        // "gameShowed" is false.
                        popupHandler.postDelayed(popupTask, 15000);
                    }
                }
            }
        }
    }

    // Fills the live odds panel and wires its buttons
    private void updateOddsPanel() {
        // Only a liveOddsStatus of "1" shows the panel; any other value hides it.
        if (linkSettings.getLiveOddsStatus().equals("1")) {
            liveOddsLayout.setVisibility(View.VISIBLE);

            // Alpha, colour and listeners are reset first, so dimming or handlers set by an
            // earlier call do not carry over to a button whose state changed.
            homeOddText.setAlpha(1f);
            drawOddText.setAlpha(1f);
            awayOddText.setAlpha(1f);

            homeOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
            drawOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
            awayOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));

            homeOddButton.setOnClickListener(null);
            awayOddButton.setOnClickListener(null);
            drawOddButton.setOnClickListener(null);

            // home team
            if (match.getHomeOdd().equals("-")) {
                homeOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                homeOddButton.setOnClickListener(new NoOddsClickListener2(this));
            } else {
                // When no betMatchIds value is stored yet, the button gets a listener of its own,
                // apart from the bet found and not found cases.
                if (MyApplication.getInstance().getValue("betMatchIds") == null) {
                    homeOddButton.setOnClickListener(new PlaceBetRetryClickListener(this));
                } else {
                    // Keys are match ids as strings, so the numeric id is converted before the
                    // lookup.
                    boolean betExists = ((LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds")).
                            containsKey(String.valueOf(match.getId()));
                    if (betExists) {
                        // Dimmed to 0.3 when this match already has a bet.
                        homeOddText.setAlpha(0.3f);
                        homeOddButton.setOnClickListener(new BetExistsClickListener(this));
                    } else {
                        homeOddButton.setOnClickListener(new PlaceBetClickListener(this));
                    }
                }
            }
            // draw
            if (match.getDrawOdd().equals("-")) {
                drawOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                drawOddButton.setOnClickListener(new HaNoOddsListener(this));
            } else {
                if (MyApplication.getInstance().getValue("betMatchIds") == null) {
                    drawOddButton.setOnClickListener(new HaTabThreeAltListener(this));
                } else {
                    boolean betExists = ((LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds")).
                            containsKey(String.valueOf(match.getId()));
                    if (betExists) {
                        drawOddText.setAlpha(0.3f);
                        drawOddButton.setOnClickListener(new HaBetExistsListener(this));
                    } else {
                        drawOddButton.setOnClickListener(new HaTabThreeListener(this));
                    }
                }
            }
            // away team
            if (match.getAwayOdd().equals("-")) {
                awayOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                awayOddButton.setOnClickListener(new HaNoOddsAltListener(this));
            } else {
                if (MyApplication.getInstance().getValue("betMatchIds") == null) {
                    awayOddButton.setOnClickListener(new HaTabTwoAltListener(this));
                } else {
                    boolean betExists = ((LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds")).
                            containsKey(String.valueOf(match.getId()));
                    if (betExists) {
                        awayOddText.setAlpha(0.3f);
                        awayOddButton.setOnClickListener(new HaBetExistsAltListener(this));
                    } else {
                        awayOddButton.setOnClickListener(new HaTabTwoListener(this));
                    }
                }
            }

            homeOddText.setText(match.getHomeOddLabel());
            // The draw label is the "betDraw" term in upper case, or "DRAW" when that term is
            // missing, and it is left unchanged when no terms are stored.
            if (MyApplication.getInstance().getValue("appTerms") != null) {
                drawOddText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw") != null ?
                        ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw").getText().toUpperCase() : "DRAW");
            }
            awayOddText.setText(match.getAwayOddLabel());
        } else {
            liveOddsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the keep-screen-on flag added at the end of onCreateView.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as the current "fragment" value in the app store each time it
        // resumes.
        MyApplication.getInstance().putValue("fragment", this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Each handler drops its pending task and is nulled.
        if (refreshHandler != null) {
            if (refreshTask != null) {
                refreshHandler.removeCallbacks(refreshTask);
            }
            // refreshHandler is only created again in onCreateView, so the refresh task does not
            // come back on a later resume.
            refreshHandler = null;
        }
        if (popupHandler != null) {
            if (popupTask != null) {
                popupHandler.removeCallbacks(popupTask);
            }
            popupHandler = null;
        }

        if (gameHandler != null) {
            if (gameTask != null) {
                gameHandler.removeCallbacks(gameTask);
            }
            gameHandler = null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment machinery adds the returned view to the container.
        View rootView = inflater.inflate(R.layout.fragment_sports_radar, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.animation);
        selectPrompt = (TextView) rootView.findViewById(R.id.selecione);

        language = UserPrefs.getLang(rootView.getContext());

        context = rootView.getContext();

        apiKey = AppUtils.getTimeZoneParam();

        Bundle loadedData = getArguments();
        if (loadedData != null) {
            match = (Match) loadedData.getSerializable("game");
            // Defaults to an empty league name when the argument is missing.
            leagueName = (String) loadedData.getString("leaguename", "");
            progGameId = loadedData.getString("progGame");
        }

        // Prefers the Match id, then the program game id; with no Match, progGameId must be
        // non-null because isEmpty is called on it.
        if (match != null) {
            url = "https://www.sportsdata.example/esports/" +
                    "service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + match.getId() + apiKey +
                    "&apid=" + "8" + "&lang=" + language;
        } else if (progGameId.isEmpty()) {
            // With neither id, an empty URL is logged and loaded.
            url = "";
        } else {
            url = "https://www.sportsdata.example/esports/" +
                    "service/sportsradar.php?key=YOUR_API_KEY&wn=0&match=" + progGameId + apiKey +
                    "&apid=" + "8" + "&lang=" + language;
        }
        Log.i("url", url);
        ImageView btnMain = (ImageView) rootView.findViewById(R.id.main_home);
        ImageView btnHead = (ImageView) rootView.findViewById(R.id.head_to_head);
        ImageView btnStats = (ImageView) rootView.findViewById(R.id.statistics);
        ImageView btnNews = (ImageView) rootView.findViewById(R.id.news);
        ImageView btnComm = (ImageView) rootView.findViewById(R.id.comentary);

        liveOddsLayout = (LinearLayout) rootView.findViewById(R.id.live_odds);
        homeOddButton = (RelativeLayout) rootView.findViewById(R.id.home_odd_button);
        drawOddButton = (RelativeLayout) rootView.findViewById(R.id.x_odd_button);
        awayOddButton = (RelativeLayout) rootView.findViewById(R.id.away_odd_button);

        homeOddText = (TextView) rootView.findViewById(R.id.odd_home);
        drawOddText = (TextView) rootView.findViewById(R.id.odd_x);
        awayOddText = (TextView) rootView.findViewById(R.id.odd_away);

        webView = (WebView) rootView.findViewById(R.id.wvWeb);
        webView.setWebViewClient(new RadarWebViewClient());

        progressLogo = (ImageView) rootView.findViewById(R.id.progress_logo);

        adViewHolder = (RelativeLayout) rootView.findViewById(R.id.ad_view_holder);
        // Stays hidden unless the AdMob banner fallback below is used.
        adViewHolder.setVisibility(View.GONE);
        String statusAd = "";

        // Must be non-null here, as size() is called without a check.
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        PictureBanner mainAd = (PictureBanner) rootView.findViewById(R.id.banner_picture);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                statusAd = banners.get(i).getAdmobStatus();
                // The loop does not break, so each page 700 picture banner creates a controller,
                // and the last one stays in bannerAdController.
                if (banners.get(i).getPageIndex().equals("700") && banners.get(i).getBannerType().
                        equals("1")) {
                    // The cast requires the hosting activity to be MainActivity.
                    bannerAdController = new BannerAdLoader(rootView.getContext(), banners.get(i), mainAd, ((MainActivity) rootView.getContext()).activeListener);
                    bannerAdController.show(5);
                    adShown = true;
                }
            }
            // Fallback uses the AdMob status of the last banner in the list; "1" swaps the picture
            // banner for an AdMob smart banner.
            if (!adShown) {
                if (statusAd.equals("1")) {
                    //show banners when admobstatus is 1
                    mainAd.setVisibility(View.GONE);
                    adViewHolder.setVisibility(View.VISIBLE);
                    AdView bannerAdView = new AdView(context);
                    bannerAdView.setAdSize(AdSize.SMART_BANNER);
                    bannerAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

                    adViewHolder.addView(bannerAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();

                    adRequest.isTestDevice(context);
                    bannerAdView.loadAd(adRequest);
                }
            }
        }

        // Scheduled before the page loads, so the game ad timer counts from view creation.
        scheduleGameAd();

        refreshHandler = new Handler();
        refreshTask = new HaAdLoadRunnable(this, rootView);
        // The refresh task receives the root view and runs 15 seconds after creation unless onStop
        // removes it first.
        refreshHandler.postDelayed(refreshTask, 15000);

        // Records the impression under page "700" with the user R id when logged in locally,
        // otherwise the user D id.
        if (UserPrefs.isLoggedInLocally(rootView.getContext())) {
            ImpressionStats.recordUserStat(rootView.getContext(), "8",
                    UserPrefs.getUserR(rootView.getContext()), "700");
        } else {
            ImpressionStats.recordUserStat(rootView.getContext(), "8",
                    UserPrefs.getUserD(rootView.getContext()), "700");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_color_blue));
        // The WebView client set above drives the progress views and the offline message for this
        // load.
        webView.loadUrl(url);

        btnMain.setOnClickListener(new HaShareClickListener(this, rootView));
        btnHead.setOnClickListener(new HaShareAltClickListener(this, rootView));
        btnStats.setOnClickListener(new StatsLinkWn4ClickListener(this, rootView));
        btnNews.setOnClickListener(new StatsLinkWn1ClickListener(this, rootView));
        btnComm.setOnClickListener(new StatsLinkWn5ClickListener(this, rootView));

        // Stays on until the flag is cleared in onPause().
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Status 2 fills the odds panel and shows the "homeGameBetInfo" prompt, status 1 hides the
        // prompt after setting the "who will win" text, and any other status just hides it.
        if (match != null) {
            if (match.getStatus() == 2) {
                updateOddsPanel();
            }
            // Same view as selectPrompt, looked up again by R.id.selecione.
            TextView info = (TextView) rootView.findViewById(R.id.selecione);
            if (match.getStatus() == 2) {
                info.setVisibility(View.VISIBLE);
                if ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms") != null) {
                    info.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo") != null ?
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("homeGameBetInfo").getText() : "");
                }
            } else if (match.getStatus() == 1) {
                info.setVisibility(View.GONE);
                if ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms") != null) {
                    info.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("whoWillWinn") != null ?
                            ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("whoWillWinn").getText() : "Who will win?");
                }
            } else {
                info.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    // Shows the progress views while loading and a message when the network is down
    private class RadarWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Both progress views are hidden at every page finish, including the offline message
            // page.
            progressBar.setVisibility(View.GONE);
            progressLogo.setVisibility(View.GONE);
            Log.i("link", url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The logo appears only on the first page start, while the bar shows on every start.
            if (pageLoadCount == 0) {
                progressLogo.setVisibility(View.VISIBLE);
                pageLoadCount++;
            }
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Load errors are only replaced when the device is offline; other errors leave the
            // page as the WebView shows it.
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                this.showNetworkError(view);
            }
        }

        /**
         * The request-based overload gets the same offline handling as the older one above.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                this.showNetworkError(view);
            }
        }

        private void showNetworkError(WebView view) {
            // Requires the "appTerms" map with a "networkProblem" entry, whose text is wrapped in
            // white HTML.
            String summary = "<html> <font color=\"white\">" + ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("networkProblem").getText() + "</font></html>";
            // Replaces the current page with the message, which in turn fires onPageFinished.
            view.loadData(summary, "text/html; charset=utf-8", "UTF-8");
        }
    }


    public void showError(String message) {
        // Only acts while the notification layout is hidden, so a second error during a shown one
        // is dropped.
        if (((MainActivity) context).notificationLayout.getVisibility() == View.GONE) {
            ((MainActivity) context).notificationLayout.setVisibility(View.VISIBLE);
            AppUtils.showAdBanner(NotificationType.ERROR, context, message, (Long) MyApplication.getInstance().getValue("notificationHeight"),
                    (Integer) MyApplication.getInstance().getValue("textSizeNotification"), ((MainActivity) context).notificationLayout,
                    2000, 500);
            // 2500 ms equals the 2000 and 500 passed to showAdBanner, after which the hide task
            // runs.
            new Handler().postDelayed(new HaHideSplashRunnable(this), 2500);
        }
    }

    // Opens the bet dialog that fits the user's state and the link settings
    public void openBetDialog(int option) {
        // Users whose R id is not "0" take this branch, with nickname and bet limit checks.
        if (!UserPrefs.getUserR(context).equals("0")) {
            if (UserPrefs.getUserR(context).equals("0")) {
                return;
            }
            // An empty nickname opens the verification dialog instead of any bet dialog.
            if (UserPrefs.getUserNickname(context).equals("")) {
                secondaryBetDialog = new VerificationDialog((MainActivity) context, match, teamTerms, option, leagueName, matchInfo);
                secondaryBetDialog.show();
                return;
            }
            // betDialogStatus "1" adds a date gate; "0" opens the placement dialog directly; any
            // other value opens nothing.
            if (linkSettings.getBetDialogStatus().equals("1")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date linkDate = new Date(), currentDate;
                Calendar cal = Calendar.getInstance();
                currentDate = new Date();
                try {
                    // Parse errors are swallowed, leaving linkDate at the time it was created.
                    linkDate = dateFormat.parse(linkSettings.getBetDialogDate());
                } catch (Exception ex) {
                }
                // An empty date or one already passed applies the bet limit rules; a date still
                // ahead opens the placement dialog.
                if (linkSettings.getBetDialogDate().equals("") || currentDate.after(linkDate)) {
                    // Limit "1" opens BetDialog, "0" opens BetPlacementDialog, and any other value
                    // is compared with the user's bet count.
                    if (linkSettings.getBetLimit().equals("1")) {
                        tertiaryBetDialog = new BetDialog(context, match, teamTerms, option, leagueName, matchInfo);
                        tertiaryBetDialog.showDialog();
                    } else if (linkSettings.getBetLimit().equals("0")) {
                        primaryBetDialog = new BetPlacementDialog(context, match, teamTerms, option, leagueName, matchInfo);
                        primaryBetDialog.showDialog();
                    } else if ((Integer.parseInt(linkSettings.getBetLimit()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context)))) {
                        tertiaryBetDialog = new BetDialog(context, match, teamTerms, option, leagueName, matchInfo);
                        tertiaryBetDialog.showDialog();
                    } else if (Integer.parseInt(linkSettings.getBetLimit()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                        return;
                    } else {
                        primaryBetDialog = new BetPlacementDialog(context, match, teamTerms, option, leagueName, matchInfo);
                        primaryBetDialog.showDialog();
                    }
                } else {
                    new BetPlacementDialog(context, match, teamTerms, option, leagueName, matchInfo).showDialog();
                }
            } else if (linkSettings.getBetDialogStatus().equals("0")) {
                new BetPlacementDialog(context, match, teamTerms, option, leagueName, matchInfo).showDialog();
            }
        } else {
            // Users whose R id is "0" get BetPlacementDialog whichever way the date check goes, as
            // long as the status is "1" or "0".
            if (linkSettings.getBetDialogStatus().equals("1")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date linkDate = new Date(), currentDate;
                Calendar cal = Calendar.getInstance();
                currentDate = new Date();
                try {
                    linkDate = dateFormat.parse(linkSettings.getBetDialogDate());
                } catch (Exception ex) {
                }
                if (linkSettings.getBetDialogDate().equals("") || currentDate.after(linkDate)) {
                    primaryBetDialog = new BetPlacementDialog(context, match, teamTerms, option, leagueName, matchInfo);
                    primaryBetDialog.showDialog();
                } else {
                    new BetPlacementDialog(context, match, teamTerms, option, leagueName, matchInfo).showDialog();
                }
            } else if (linkSettings.getBetDialogStatus().equals("0")) {
                new BetPlacementDialog(context, match, teamTerms, option, leagueName, matchInfo).showDialog();
            }
        }
    }

    // Locks the odds buttons once a bet exists for this match
    public void lockOddsButtons() {
        // Requires a stored betMatchIds map and a non-null match; only the map's keys are used, so
        // the value type in the cast does not matter.
        if (((LinkedHashMap<String, Match>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(match.getId()))) {
            // Dims and rewires all three buttons, including ones whose odd was "-" in
            // updateOddsPanel.
            homeOddText.setAlpha(0.3f);
            homeOddButton.setOnClickListener(new HaBetExistsAlt2Listener(this));

            drawOddText.setAlpha(0.3f);
            drawOddButton.setOnClickListener(new HaBetExistsAlt3Listener(this));

            awayOddText.setAlpha(0.3f);
            awayOddButton.setOnClickListener(new HaBetExistsAlt4Listener(this));
        }
    }
}
