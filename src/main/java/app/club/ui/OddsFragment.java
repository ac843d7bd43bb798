/*
 * Shows a match: a WebView with a page for the match id from the fragment arguments, a
 * home/draw/away odds row, and picture, AdView, interstitial or delayed game ads picked from the
 * banner list in the MyApplication value store. onCreateView builds the URL, chooses the banner,
 * calls scheduleAds, records an impression and, for a match with status 2, wires the odds buttons
 * through updateOddsButtons. openBetSheet picks a bet dialog for a chosen team from the link
 * settings and user prefs. Tasks posted to handlers are removed in onStop, and the keep-screen-on
 * flag set in onCreateView is cleared in onPause.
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

import app.bet.BetDialog;
import app.bet.BetPlacementDialog;
import app.bet.VerificationDialog;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.display.PrefsHelper;
import campaign.BannerAdLoader;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import ui.notification.NotificationType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class OddsFragment extends androidx.fragment.app.Fragment {

    private ProgressBar progressBar;
    /**
     * Read from UserPrefs in onCreateView and sent as the lang parameter of the page URL.
     */
    String language;
    Context context;

    WebView webView;
    private String url;

    protected TextView selectText;

    /**
     * Shared by timerHandler and liveHandler; scheduleAds sets it to a GameLaunchTask, and onStop
     * removes it from whichever of the two handlers is still set.
     */
    private Runnable delayedTask;
    private Handler timerHandler;

    private Handler adHandler;
    private Runnable adTask;

    /**
     * Read from the app-wide value store when the fragment is constructed, so "allLinks" must be
     * stored before then; onCreateView and openBetSheet dereference it without a null check.
     */
    private LinksConfig linkSettings = (LinksConfig) MyApplication.getInstance().getValue("allLinks");


    //oddS
    protected LinearLayout liveOddsLayout;
    protected RelativeLayout homeOddButton;
    protected RelativeLayout drawOddButton;
    protected RelativeLayout awayOddButton;
    protected TextView homeOddText;
    protected TextView drawOddText;
    protected TextView awayOddText;
    private Match matchOdds;
    private String leagueName;
    private String sportName;
    private BetDialog alternateBetSheet;
    private BetPlacementDialog defaultBetSheet;
    private VerificationDialog liveBetSheet;

    /**
     * Taken from the same store at construction and passed unchanged to every bet dialog that
     * openBetSheet creates.
     */
    private LinkedHashMap<String, Profile> teamTerms = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");

    /**
     * Counts calls to showInterstitial; its value is compared with the game banner's close delay
     * and with the fixed count of 4.
     */
    private int refreshCount = 0;

    /**
     * Created only when scheduleAds posts a game launch; it stays null otherwise, which onStop
     * checks for.
     */
    private Handler liveHandler;

    InterstitialAd interstitialAd;
    InterstitialAd backupInterstitial;

    /**
     * Each call advances refreshCount, then looks for a type "4" banner on page "700". When the
     * count equals that banner's close delay, the banner is shown through BannerAdLoader unless
     * "gameShowed" is true; for example a close delay of "3" shows it on the third call. With no
     * such banner in the list, an interstitial is loaded on the fourth call instead.
     */
    final void showInterstitial(){
        refreshCount++;
        String admobStatus = "";
        //banners
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        boolean hasGameBanner = false;
        if(banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                admobStatus = banners.get(i).getAdmobStatus();

                if (banners.get(i).getBannerType().equals("4")) {
                    if((banners.get(i).getPageIndex().equals("700"))) {
                        final Banner gameBanner = banners.get(i);

                        // A missing or non-numeric close delay counts as 0, which no refresh reaches.
                        if (refreshCount == StringUtils.toIntOrZero(gameBanner.getCloseDelay())) {

                            // The cast unboxes the stored value, so "gameShowed" must be present
                            // in the store as a Boolean or this line throws.
                            if (!(boolean) MyApplication.getInstance().getValue("gameShowed")) {
                                BannerAdLoader bannerAdLoader = new BannerAdLoader(getFragmentManager(), banners.get(i));
                                bannerAdLoader.show(0);
                            }

                            // Breaking out here leaves admobStatus at this banner's value rather
                            // than the last one in the list.
                            hasGameBanner = true;
                            break;
                        }

                        // A matching game banner whose delay is not reached yet still blocks the
                        // interstitial fallback below.
                        hasGameBanner = true;
                    }
                }
            }
        }

        if(banners != null && banners.size() > 0) {
            // admobStatus holds the status of the last banner scanned, so that one banner's flag
            // decides for the whole list.
            if (!hasGameBanner && admobStatus.equals("1")) {
                // Only the fourth call loads an interstitial; refreshCount only grows, so later
                // calls never match again.
                if(refreshCount == 4) {
                    if(!(boolean) MyApplication.getInstance().getValue("gameShowed")) {
                        interstitialAd = new InterstitialAd(context);
                        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
                        AdRequest adRequest = new AdRequest.Builder().build();

                        interstitialAd.loadAd(adRequest);

                        interstitialAd.setAdListener(new InterstitialAdCloseListener(this));

                    }
                }
            }
        }
    }


    /**
     * Called once from onCreateView. A game banner whose close delay exceeds 100 is launched after
     * (delay - 100) seconds; for example "130" posts GameLaunchTask after 30,000 ms. Otherwise,
     * when the last scanned banner's admob status is "1" and no game has been shown, DelayedAdTask
     * is posted after 15 seconds.
     */
    private void scheduleAds(){

        //banners
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        // The ad handler and task are created even when nothing gets posted, so onStop finds them
        // set either way.
        adHandler = new Handler();
        adTask = new DelayedAdTask(this);

        String admobStatus = "";
        boolean gameScheduled = false;
        if(banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                admobStatus = banners.get(i).getAdmobStatus();

                if (banners.get(i).getBannerType().equals("4")) {
                    if ((banners.get(i).getPageIndex().equals("700"))) {

                        // Delay
                        if (StringUtils.toIntOrZero(banners.get(i).getCloseDelay()) > 100) {
                            final Banner gameBanner = banners.get(i);
                            liveHandler = new Handler();
                            delayedTask = new GameLaunchTask(this, gameBanner);
                            // The close delay is taken as seconds with 100 subtracted, then
                            // multiplied by 1000 to get milliseconds.
                            int delayInMilliseconds = (Integer.parseInt(banners.get(i).getCloseDelay()) - 100) * 1000;

                            liveHandler.postDelayed(delayedTask, delayInMilliseconds);
                            gameScheduled = true;
                            break;
                        }
                    }
                }
            }
        }

        if(banners != null && banners.size() > 0) {
            if (!gameScheduled && admobStatus.equals("1")) {
                if(!(boolean) MyApplication.getInstance().getValue("gameShowed")) {
                    // Runs 15 seconds after the view is created unless onStop removes it first.
                    adHandler.postDelayed(adTask, 1000 * 15 * 1);

                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the FLAG_KEEP_SCREEN_ON that onCreateView adds at its end.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes this instance under "fragment" in the value store each time the fragment
        // resumes.
        MyApplication.getInstance().putValue("fragment",this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop
        if(timerHandler != null){
            if(delayedTask != null){
                timerHandler.removeCallbacks(delayedTask);
            }
            timerHandler = null;
        }
        if(adHandler != null){
            if(adTask != null){
                adHandler.removeCallbacks(adTask);
            }
            adHandler = null;
        }
        if(liveHandler != null){
            if(delayedTask != null){
                liveHandler.removeCallbacks(delayedTask);
            }
            liveHandler = null;
        }

    }


    /**
     * Parsed from the "matchID" argument; it stays 0 without arguments and is then sent as
     * match=0.
     */
    int matchId;
    String timeZone = "";
    private ImageView progressLogo;

    private BannerAdLoader bannerLoader;
    AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.2f);

    /**
     * Inflates the layout, reads arguments and store values, then sets up the WebView client,
     * banners, scheduled ads, impression record and odds row in that order. The host must be
     * MainActivity when a picture banner exists, because that path casts the context to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinkedHashMap<String, AppTerm> appTerms;


        View rootView = inflater.inflate(R.layout.fragment_sports_radar, container, false);

        progressBar = rootView.findViewById(R.id.animation);
        selectText = rootView.findViewById(R.id.selecione);




        language = UserPrefs.getLang(rootView.getContext());

        // Kept for later use by updateOddsButtons, showNotification and openBetSheet, which run
        // after the view exists.
        context = rootView.getContext();

        timeZone = AppUtils.getTimeZoneParam();

        Bundle bundle = getArguments();
        if(bundle != null){
            // Integer.parseInt throws NumberFormatException if "matchID" is absent or not a
            // number.
            matchId = Integer.parseInt(bundle.getString("matchID"));
            leagueName = bundle.getString("league_name");
        }

        matchOdds = (Match) MyApplication.getInstance().getValue("homeMatchOdds");

        // Replaces the league name taken from the arguments with the one from the link settings.
        leagueName = linkSettings.getLeagueName();



        // The time zone parameter from AppUtils is appended right after the match id, with no
        // separator added here.
        url = "https://www.sportsfeed.example/esports/service/sportsradar.php?key=API_KEY_PLACEHOLDER&wn=0&match="+matchId+timeZone+"&apid=8&lang="+language;

        ImageView matchPreview = rootView.findViewById(R.id.main_home);
        ImageView headToHead = rootView.findViewById(R.id.head_to_head);
        ImageView statistic = rootView.findViewById(R.id.statistics);
        ImageView videoIcon = rootView.findViewById(R.id.news);
        ImageView commentsIcon = rootView.findViewById(R.id.comentary);

        liveOddsLayout = rootView.findViewById(R.id.live_odds);
        homeOddButton = rootView.findViewById(R.id.home_odd_button);
        drawOddButton = rootView.findViewById(R.id.x_odd_button);
        awayOddButton = rootView.findViewById(R.id.away_odd_button);
        homeOddText = rootView.findViewById(R.id.odd_home);
        drawOddText = rootView.findViewById(R.id.odd_x);
        awayOddText = rootView.findViewById(R.id.odd_away);

        webView = rootView.findViewById(R.id.wvWeb);
        webView.setWebViewClient(new RadarWebViewClient());
        progressLogo = rootView.findViewById(R.id.progress_logo);

        adViewHolder = rootView.findViewById(R.id.ad_view_holder);
        // Hidden by default; shown only when the AdView fallback below is used.
        adViewHolder.setVisibility(View.GONE);

        //banners
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        //Picture
        PictureBanner pictureAd = rootView.findViewById(R.id.banner_picture);

        if(banners != null && banners.size() > 0) {
            String admobStatus = "";


            for (int i = 0; i < banners.size(); i++) {
                admobStatus = banners.get(i).getAdmobStatus();

                // Picture
                if((banners.get(i).getPageIndex().equals("700")) && (banners.get(i).getBannerType().equals("1"))) {//PICTURE

                    // The context is cast to MainActivity to hand its activeListener to the
                    // loader.
                    bannerLoader = new BannerAdLoader(rootView.getContext(), banners.get(i), pictureAd, ((MainActivity) rootView.getContext()).activeListener);
                    bannerLoader.show(5);

                    bannerShown = true;

                }

            }

            // The AdView fallback is used only when no picture banner was found and the last
            // banner scanned has admob status "1".
            if(!bannerShown) {
                if (admobStatus.equals("1")) {

                    pictureAd.setVisibility(View.GONE);
                    adViewHolder.setVisibility(View.VISIBLE);


                    // A smart-size AdView is built in code and added to the holder before its ad
                    // request is loaded.
                    AdView gameAddView = new AdView(context);
                    gameAddView.setAdSize(AdSize.SMART_BANNER);
                    gameAddView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");


                    adViewHolder.addView(gameAddView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adRequest.isTestDevice(context);
                    gameAddView.loadAd(adRequest);
                }
            }

        }

        // Runs after the banner setup; the tasks it posts are removed in onStop.
        scheduleAds();

        String user;
        // Record impression
        if(UserPrefs.isLoggedInLocally(rootView.getContext())){
            user=UserPrefs.getUserR(rootView.getContext());
        } else {
            user=UserPrefs.getUserD(rootView.getContext());
        }
        ImpressionStats.recordUserStat(rootView.getContext(), "8",user, "700");

        // JavaScript and DOM storage are switched on before loadUrl so the page's scripts work
        // from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_color_blue));
        webView.loadUrl(url);

        matchPreview.setOnClickListener(new LShareClickListener(this, rootView));
        headToHead.setOnClickListener(new LinkWn6ClickListener(this, rootView));
        statistic.setOnClickListener(new LinkWn4ClickListener(this, rootView));
        videoIcon.setOnClickListener(new LinkWn1ClickListener(this, rootView));
        commentsIcon.setOnClickListener(new LinkWn5ClickListener(this, rootView));


        //Keep screen on while activity
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(matchOdds != null){

            // Odds buttons are wired only for status 2; for any other status the odds row keeps
            // the visibility set by the layout.
            if(matchOdds.getStatus() == 2) {

                updateOddsButtons();
            }

            TextView textView = rootView.findViewById(R.id.selecione);

            if(matchOdds.getStatus() == 2){
                textView.setVisibility(View.VISIBLE);
                if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")) != null){
                    appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
                    textView.setText(appTerms.get("homeGameBetInfo")!= null?appTerms.get("homeGameBetInfo").getText():"");

                }
            } else if (matchOdds.getStatus() == 1){
                // Status 1 hides the prompt but still sets its text, with "Who will win?" as the
                // fallback when the term is missing.
                textView.setVisibility(View.GONE);

                if(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")) != null) {
                    appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
                    textView.setText(appTerms.get("whoWillWinn") != null ? appTerms.get("whoWillWinn").getText() : "Who will win?");
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        }


        return rootView;


    }

    /**
     * Runs only while the notification layout is hidden, so a call during a shown message is
     * ignored. Shows an error banner in MainActivity's layout using height and text size from the
     * store, which must be stored as Long and Integer for the casts to unbox, then posts
     * LHideSplashRunnable after 2500 ms.
     */
    public void showNotification(String message){

        if(((MainActivity) context).notificationLayout.getVisibility() == View.GONE) {
            ((MainActivity) context).notificationLayout.setVisibility(View.VISIBLE);


            AppUtils.showAdBanner(NotificationType.ERROR,
                    context,
                    message,
                    (long) MyApplication.getInstance().getValue("notificationHeight"),
                    (int) MyApplication.getInstance().getValue("textSizeNotification"),
                    ((MainActivity) context).notificationLayout, 2000, 500);

            Handler handler = new Handler();
            Runnable runnable = new LHideSplashRunnable(this);

            handler.postDelayed(runnable, 2500);

        }

    }


    /**
     * Chooses and shows a bet dialog for the selected team. A user whose getUserR value is not "0"
     * and who has no nickname gets a VerificationDialog; otherwise betMode "1" and the start date
     * decide between BetDialog and BetPlacementDialog, and betMode "0" opens BetPlacementDialog.
     * Any other betMode opens nothing.
     */
    public void openBetSheet(int teamSelected){

        if(!(UserPrefs.getUserR(context).equals("0"))) {

            if (!UserPrefs.getUserR(context).equals("0")) {

                if (UserPrefs.getUserNickname(context).equals("")) {
                    liveBetSheet = new VerificationDialog((MainActivity) context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                    liveBetSheet.show();
                } else {

                    if (linkSettings.getBetMode().equals("1")) {

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        java.util.Date dateAvailable = new java.util.Date();
                        Calendar calStartDate = Calendar.getInstance();
                        Date givenDateString = new Date();

                        try {
                            // A missing or badly formatted start date is swallowed and leaves
                            // dateAvailable at the time it was created.
                            dateAvailable = sdf.parse(linkSettings.getBetStartDate());

                        } catch (Exception e) {

                        }

                        // An empty start date, or a current time after the start date, leads to
                        // the bet-limit check; before the start date a BetPlacementDialog opens.
                        if (linkSettings.getBetStartDate().equals("") || givenDateString.after(dateAvailable)) {

                            if(linkSettings.getBetLimit().equals("1")){
                                alternateBetSheet = new BetDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                                alternateBetSheet.showDialog();
                            }
                            else if(linkSettings.getBetLimit().equals("0")) {
                                defaultBetSheet = new BetPlacementDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                                defaultBetSheet.showDialog();
                            } else {

                                // A numeric limit is compared with the user's stored bet count:
                                // with limit "5", a count of "7" opens BetDialog and a count of
                                // "3" opens BetPlacementDialog. A value that is not numeric on
                                // either side throws NumberFormatException.
                                if(Integer.parseInt(linkSettings.getBetLimit())<Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {

                                    alternateBetSheet = new BetDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                                    alternateBetSheet.showDialog();

                                } else if(Integer.parseInt(linkSettings.getBetLimit()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))){

                                } else {

                                    defaultBetSheet = new BetPlacementDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                                    defaultBetSheet.showDialog();

                                }

                            }

                        } else {
                            defaultBetSheet = new BetPlacementDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                            defaultBetSheet.showDialog();


                        }

                    } else if (linkSettings.getBetMode().equals("0")) {
                        defaultBetSheet = new BetPlacementDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                        defaultBetSheet.showDialog();
                    }

                }

            }
        } else {

            // For a getUserR value of "0", both outcomes of the start-date check open a
            // BetPlacementDialog.
            if(linkSettings.getBetMode().equals("1")) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                java.util.Date dateAvailable = new java.util.Date();
                Calendar calStartDate = Calendar.getInstance();
                Date givenDateString = new Date();

                try {
                    dateAvailable = sdf.parse(linkSettings.getBetStartDate());

                } catch (Exception e) {

                }

                if (linkSettings.getBetStartDate().equals("") || givenDateString.after(dateAvailable)) {
                    defaultBetSheet = new BetPlacementDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                    defaultBetSheet.showDialog();
                } else {
                    defaultBetSheet = new BetPlacementDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                    defaultBetSheet.showDialog();

                }

            } else if (linkSettings.getBetMode().equals("0")) {
                defaultBetSheet = new BetPlacementDialog(context, matchOdds, teamTerms, teamSelected, leagueName, sportName);
                defaultBetSheet.showDialog();
            }
        }
    }


    /**
     * Drives the progress indicators and, when a load fails with no network, shows a local message
     * in place of the page.
     */
    private class RadarWebViewClient extends WebViewClient {

        /**
         * Lets the logo show only on the first page start, not on later navigations or reloads.
         */
        private int pageLoadCount = 0;

        @Override
        public void onPageFinished(WebView view, String url) {

            progressBar.setVisibility(View.GONE);
            progressLogo.setVisibility(View.GONE);
            Log.i("link", url);

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if(pageLoadCount == 0) {
                progressLogo.setVisibility(View.VISIBLE);

                pageLoadCount++;
            }

            // The progress bar shows on every page start; onPageFinished hides it together with
            // the logo.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // Errors while the network is available leave the WebView's own error content in
            // place.
            if(!NetworkUtils.isNetworkAvailable(view.getContext())){
                showNetworkError(view);
            }

        }

        /**
         * Older Android versions call this overload instead of the request-based one, so both
         * route to the same handling.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                showNetworkError(view);
            }

        }

        private void showNetworkError(WebView webView) {
            // Needs "appTerms" with a "networkProblem" entry in the store; without it this throws
            // a NullPointerException.
            String unavailableNetwork = "<html> <font color=\"white\">" +
                    ((AppTerm)(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("networkProblem"))).getText()
                    + "</font></html>";

            String type = "text/html; charset=utf-8";
            String enc = "UTF-8";
            // loadData replaces the page content; the white text stands out on the blue background
            // set in onCreateView.
            webView.loadData(unavailableNetwork, type, enc);
        }

    }


    /**
     * Dims the three odds and swaps in bet-exists listeners when this match id is a key of
     * "betMatchIds"; that map and matchOdds must be non-null. Otherwise nothing changes.
     */
    public void lockOdds(){

        if(((LinkedHashMap<String, Match>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(matchOdds.getMatchId()))) {
            homeOddText.setAlpha(0.3f);
            homeOddButton.setOnClickListener(new LBetExistsListener(this));

            drawOddText.setAlpha(0.3f);
            drawOddButton.setOnClickListener(new BetAlreadyExistsClickListener(this));

            awayOddText.setAlpha(0.3f);
            awayOddButton.setOnClickListener(new BetAlreadyExistsTapListener(this));
        }


    }

    /**
     * Requires matchOdds to be non-null; onCreateView calls it only for a match with status 2.
     */
    private void updateOddsButtons(){

        if(linkSettings.getOddsEnabled().equals("1")) {
            liveOddsLayout.setVisibility(View.VISIBLE);

            // Alpha and listeners are reset first, so a repeated call starts from full opacity and
            // no listeners before each button is set again.
            homeOddText.setAlpha(1.0f);
            drawOddText.setAlpha(1.0f);
            awayOddText.setAlpha(1.0f);

            homeOddButton.setOnClickListener(null);
            awayOddButton.setOnClickListener(null);
            drawOddButton.setOnClickListener(null);

            // A "-" odd turns its text black and gets a no-odds listener; otherwise the button is
            // dimmed with a bet-exists listener if the match is already in "betMatchIds", or given
            // a tab listener. Draw and away follow the same pattern.
            if(matchOdds.getHomeOdd().equals("-")){
                homeOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));

                homeOddButton.setOnClickListener(new NoOddsClickListener(this));
            } else {

                Log.d("", String.valueOf(matchOdds.getMatchId()));
                if(MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap<String, Match>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(matchOdds.getMatchId()))) {

                        homeOddText.setAlpha(0.3f);
                        homeOddButton.setOnClickListener(new LBetExistsAltListener(this));
                    } else {
                        homeOddButton.setOnClickListener(new LTabOneListener(this));
                    }
                } else {
                    // When "betMatchIds" is absent from the store, the Alt variant of the tab
                    // listener is attached.
                    homeOddButton.setOnClickListener(new LTabOneAltListener(this));
                }
            }

            if(matchOdds.getDrawOdd().equals("-")){
                drawOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                drawOddButton.setOnClickListener(new LNoOddsListener(this));
            } else {

                if(MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap<String, Match>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(matchOdds.getMatchId()))) {
                        drawOddText.setAlpha(0.3f);
                        drawOddButton.setOnClickListener(new LBetExistsAlt2Listener(this));
                    } else {
                        drawOddButton.setOnClickListener(new LTabThreeListener(this));
                    }
                } else {
                    drawOddButton.setOnClickListener(new LTabThreeAltListener(this));
                }
            }

            if(matchOdds.getAwayOdd().equals("-")){
                awayOddText.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
                awayOddButton.setOnClickListener(new LNoOddsAlt2Listener(this));
            } else {

                if(MyApplication.getInstance().getValue("betMatchIds") != null) {
                    if (((LinkedHashMap<String, Match>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(String.valueOf(matchOdds.getMatchId()))) {
                        awayOddText.setAlpha(0.3f);
                        awayOddButton.setOnClickListener(new LBetExistsAlt3Listener(this));
                    } else {
                        awayOddButton.setOnClickListener(new LTabTwoListener(this));
                    }
                } else {
                    awayOddButton.setOnClickListener(new LTabTwoAltListener(this));
                }
            }

            homeOddText.setText(matchOdds.getHomeOddLabel());

            if(MyApplication.getInstance().getValue("appTerms") != null) {
                // The draw label is the "betDraw" term upper-cased, or "DRAW" without it; with no
                // "appTerms" in the store the text is left as it was.
                drawOddText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw") != null ? ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw")).getText().toUpperCase() : "DRAW");
            }
            awayOddText.setText(matchOdds.getAwayOddLabel());
        } else {
            // With odds disabled only the row is hidden; the buttons and their listeners are not
            // touched.
            liveOddsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Filled from the store by showInterstitial on each call.
     */
    private ArrayList<Banner> banners;
    private RelativeLayout adViewHolder;
    /**
     * Set when a picture banner is loaded in onCreateView; it decides whether the AdView fallback
     * is added.
     */
    private boolean bannerShown = false;
}
