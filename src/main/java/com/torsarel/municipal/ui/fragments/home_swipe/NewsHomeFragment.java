/*
 * Builds the home screen from values held in the MyApplication key-value store: a match widget in
 * a WebView, three odds buttons that open bet dialogs, a swipeable top-news pager with dot
 * indicators, a latest-news RecyclerView and a footer picture banner. onCreateView inflates the
 * layout, caches a few views and calls initialize(), which runs refresh(). refresh() calls
 * initUi(), which sets up the web view, then the odds, then the news section. It then posts a
 * delayed saved-news runnable and shows the footer banner. onResume starts a Timer that
 * auto-slides the pager when there are top news, and onPause and onDestroy tear that Timer down so
 * the next onResume builds a new one.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bet.BetDialog;
import app.bet.BetPlacementDialog;
import app.bet.VerificationDialog;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.FeedEntry;
import app.data.model.LinksConfig;
import app.data.model.Match;
import app.data.model.Profile;
import app.display.PrefsHelper;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import campaign.BannerAdLoader;
import ui.notification.NotificationType;

import com.dorberel.bannners.PictureBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen fragment: match stream, odds, top and latest news and banners.
 */

public class NewsHomeFragment extends Fragment {

    /**
     * Snapshot of the "appTerms" map, taken when the fragment object is constructed. Every lookup
     * through it falls back to an English literal when the key is missing. setupLiveOdds and the
     * message methods fetch the map from the store again instead of using this field.
     */
    private LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
    private View rootView;
    /**
     * Set in onCreateView from the inflated root view. Several methods cast it to MainActivity, so
     * they rely on the view's context being that activity.
     */
    Context context;

    // odds initialization
    private BetPlacementDialog activeBet;
    /**
     * Holds the last BetDialog opened by showBetConfirmation; it is replaced each time that branch
     * runs.
     */
    private BetDialog betDialog;
    /**
     * Holds the VerificationDialog opened when the stored nickname is empty.
     */
    private VerificationDialog betPlacer;
    /**
     * Read once in onCreateView and passed unchanged into every bet dialog.
     */
    private LinkedHashMap<String, Profile> teamTerms;
    private boolean oddsShown = false;
    private RelativeLayout homeOddButton, drawOddButton, awayOddButton, oddsContainer;
    private TextView homeOddText, drawOddText, awayOddText;
    private LinearLayout liveOddsLayout;

    // footer:
    private PictureBanner pictureBanner;
    /**
     * Replaced each time a qualifying picture banner is found by showBottomBanner or
     * setupAdBanner.
     */
    private BannerAdLoader bannerAdController = null;
    private boolean created = false;

    // news section
    Fragment parentFragment;
    /**
     * Starts as a copy of the stored "homeScreenArrayList". initialize() then points the field at
     * another copy, so it no longer refers to the list object handed to the adapter.
     */
    private ArrayList<FeedEntry> newsItems;
    private HomeSwipeAdapter newsAdapter;
    private RecyclerView newsRecycler;
    ViewPager viewPager;
    RadioGroup radioGroup;
    /**
     * pageCount ranges from 0 to 4, and onResume() starts the auto slide only when it is above 0.
     */
    int pageCount = 0;
    private NestedScrollView scrollView;
    static int SLIDE_MODE_FIRST = 1;
    static int SLIDE_MODE_SECOND = 2;
    static int SLIDE_MODE_THIRD = 3;
    AlphaAnimation fadeAnimation;

    // banner
    LinksConfig allLinks;
    /**
     * Filled by showBottomBanner from StorageKeys.banner. setupAdBanner reads this field and so
     * sees whatever the last showBottomBanner call stored.
     */
    ArrayList<Banner> banners;
    int bannerIndex = 0;
    /**
     * The timer, its task and the handler are created together in onResume and dropped together in
     * onPause and onDestroy.
     */
    Timer timerBanner;
    TimerTask timerTaskBanner;
    Handler handlerBanner;
    boolean autoScroll = true;

    /**
     * A null value means the widget still has to be found and loaded; setupWebView acts only in
     * that state.
     */
    private WebView webView;

    // fragment manager
    androidx.fragment.app.FragmentManager fg;
    LinearLayout linear;

    /**
     * Reads "homeScreenArrayList", "topNewsList" and "topNewsHeader" from the store. Casting a
     * missing "topNewsHeader" to boolean unboxes null and throws NullPointerException.
     * getActivity() must be non-null, so this runs only while the fragment is attached.
     */
    private void setupNewsSection() {
        newsItems = new ArrayList<>((ArrayList<FeedEntry>)MyApplication.getInstance().getValue("homeScreenArrayList"));
        ArrayList topNews = (ArrayList) MyApplication.getInstance().getValue("topNewsList");
        boolean topNewsHeader = (boolean)MyApplication.getInstance().getValue("topNewsHeader");
        // The adapter gets the enclosing scroll view, so onCreateView must have set scrollView
        // before refresh runs.
        newsAdapter = new HomeSwipeAdapter((ArrayList) newsItems, rootView.getContext(), getActivity().getSupportFragmentManager(), scrollView);
        // onCreateView stores the adapter under the same key again when isAdded() is true.
        MyApplication.getInstance().putValue("homeScreenNewsAdapter", newsAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootView.getContext());
        newsRecycler.setLayoutManager(mLayoutManager);
        newsRecycler.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not scroll on its own and moves with the
        // enclosing NestedScrollView instead.
        newsRecycler.setNestedScrollingEnabled(false);
        newsRecycler.setAdapter(newsAdapter);
        newsRecycler.setFocusable(false);

        ((TextView) rootView.findViewById(R.id.first_header_tekst)).setText(topNewsHeader ? appTerms.get("topNews") == null ? "TOP NEWS" : appTerms.get("topNews").getText() : appTerms.get("mostReadNews") == null ? "MOST READ NEWS" : appTerms.get("mostReadNews").getText());
        ((TextView) rootView.findViewById(R.id.second_header_tekst)).setText(appTerms.get("latestNews") == null ? "LATEST NEWS" : appTerms.get("latestNews").getText());
        TextView noData = rootView.findViewById(R.id.no_data);
        noData.setText(appTerms.get("noData") == null ? "No data available..." : appTerms.get("noData").getText());

        viewPager = rootView.findViewById(R.id.flipper);
        radioGroup = rootView.findViewById(R.id.radio_group);

        // show at most 4 top news pages
        if (topNews.size() > 4) {
            // For example, seven top news give four pages and three top news give three pages.
            pageCount = 4;
        } else {
            pageCount = topNews.size();
        }
        // no top news - show the no data text
        if (pageCount == 0) {
            noData.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);

        } else {
            noData.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            // The adapter gets the full top-news list together with the capped page count.
            NewsPagerAdapter viewPagerAdapter = new NewsPagerAdapter(context, topNews, pageCount, getActivity().getSupportFragmentManager());
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setPageMargin(20);
            // The dots are cleared first because this method runs again on every refresh; without
            // it the dots would pile up.
            radioGroup.removeAllViews();
            // Adds one RadioButton per page as an indicator dot. Each button is disabled, so
            // tapping it cannot change the selection. Only the first dot gets the blue drawable
            // and the others stay grey.
            for (int i = 0; i < pageCount; i++) {
                RadioButton button = new RadioButton(context);
                button.setButtonDrawable(R.drawable.grey_circle_swipe);
                int dp = dpToPx(context);
                button.setPadding(dp, 0, dp, 0);
                // Button ids equal the page index, 0 to pageCount - 1, so radioGroup.check(0)
                // below marks the first dot.
                button.setId(i);
                button.setEnabled(false);
                radioGroup.addView(button, i);
                if (i == 0) {
                    button.setButtonDrawable(R.drawable.blue_circle_swipe);
                }
            }
            radioGroup.check(0);

            // set pager on scroll listener
            viewPager.addOnPageChangeListener(new NewsPageChangeListener(this));
        }
    }

    /**
     * getDimension already returns the resource in pixels, and applyDimension then scales that
     * pixel value by the screen density once more before the int cast truncates it. For example, a
     * resource that resolves to 2 px on a density-2 screen gives 2 × 2 = 4.
     */
    public int dpToPx(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, context.getResources().getDimension(R.dimen._1dp), context.getResources().getDisplayMetrics());
    }

    /**
     * Decides whether the odds row is shown and which listeners the buttons get. With no stored
     * "homeMatchOdds", with betting not "1", or with a live match, both layouts are hidden.
     * Otherwise the prices are filled in. An odds state of "-" hides the live row but leaves the
     * container visible. A match id found in "betMatchIds" gets dimmed texts and the Reload
     * listeners. Any other case goes through setOddsClickListeners.
     */
    private void setupLiveOdds() {
        liveOddsLayout = (LinearLayout) rootView.findViewById(R.id.live_odds);
        homeOddButton = (RelativeLayout) rootView.findViewById(R.id.home_odd_button);
        drawOddButton = (RelativeLayout) rootView.findViewById(R.id.x_odd_button);
        awayOddButton = (RelativeLayout) rootView.findViewById(R.id.away_odd_button);
        homeOddText = (TextView) rootView.findViewById(R.id.odd_home);
        drawOddText = (TextView) rootView.findViewById(R.id.odd_x);
        awayOddText = (TextView) rootView.findViewById(R.id.odd_away);
        oddsContainer = (RelativeLayout) rootView.findViewById(R.id.relative);

        TextView explanation = (TextView) rootView.findViewById(R.id.explain);
        TextView home = (TextView) rootView.findViewById(R.id.home_txt);
        TextView draw = (TextView) rootView.findViewById(R.id.draw_txt);
        TextView away = (TextView) rootView.findViewById(R.id.away_txt);

        // The labels are set only when the map has entries; an empty map leaves the layout's own
        // texts in place.
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        if (!terms.isEmpty()) {
            explanation.setText(terms.get("homeGameBetInfo") == null ? "Select the game results" : terms.get("homeGameBetInfo").getText());
            home.setText(terms.get("btnHomeTitle") == null ? "HOME" : terms.get("btnHomeTitle").getText());
            draw.setText(terms.get("btnDrawTitle") == null ? "DRAW" : terms.get("btnDrawTitle").getText());
            away.setText(terms.get("btnAwayTitle") == null ? "AWAY" : terms.get("btnAwayTitle").getText());
        }

        if (MyApplication.getInstance().getValue("homeMatchOdds") != null) {
            // The id is turned into a String because "betMatchIds" is keyed by string ids.
            String id = String.valueOf(((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getId());
            if (!((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getBettingEnabled().equals("1") || ((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getLive() == 1) {
                // do not bet the game
                oddsContainer.setVisibility(View.GONE);
                liveOddsLayout.setVisibility(View.GONE);
                oddsShown = false;
            } else {
                // Do display odds of the game, adjust layout
                oddsContainer.setVisibility(View.VISIBLE);
                liveOddsLayout.setVisibility(View.VISIBLE);
                homeOddText.setText(((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getHomeOdd());
                if (MyApplication.getInstance().getValue("appTerms") != null) {
                    // The middle button shows the "betDraw" label, not a price taken from the
                    // match.
                    drawOddText.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw") == null ? "DRAW" : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("betDraw").getText());
                }
                awayOddText.setText(((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getAwayOdd());
                if (((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getOddsState().equals("-")) {
                    liveOddsLayout.setVisibility(View.GONE);
                } else {
                    // test if betId exist:
                    if (MyApplication.getInstance().getValue("betMatchIds") != null) {
                        LinkedHashMap<String, String> matchIds = (LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds");
                        Log.d("", "");
                        // Texts are dimmed to 0.4 and the Reload listeners replace the odds
                        // listeners, so the buttons keep responding without opening a bet.
                        if (((LinkedHashMap<String, String>) MyApplication.getInstance().getValue("betMatchIds")).containsKey(id)) {
                            // bet exist on a match - do set listener:
                            homeOddText.setAlpha(0.4f);
                            homeOddButton.setOnClickListener(new ReloadClickListener(this));
                            awayOddText.setAlpha(0.4f);
                            awayOddButton.setOnClickListener(new ReloadClickListenerTwo(this));
                            drawOddText.setAlpha(0.4f);
                            drawOddButton.setOnClickListener(new ReloadClickListenerThree(this));
                        } else {
                            // no bet placed yet:
                            setOddsClickListeners();
                        }
                    } else {
                        setOddsClickListeners();
                    }
                }
            }
        } else {
            // do not bet the game
            oddsContainer.setVisibility(View.GONE);
            liveOddsLayout.setVisibility(View.GONE);
            oddsShown = false;
        }
    }

    /**
     * Picks which dialog to open for the given side. When getUserR is not "0": an empty nickname
     * opens VerificationDialog, and a live match shows an error. With verification "1" and the
     * date reached, level "1" opens BetDialog and level "0" opens BetPlacementDialog, while any
     * other level is compared numerically. When getUserR is "0", verification "1" or "0" opens
     * BetPlacementDialog. Any other verification value opens nothing.
     */
    void showBetConfirmation(int side) {
        if (!UserPrefs.getUserR(context).equals("0")) {
            if (UserPrefs.getUserR(context).equals("0")) {
                return;
            }
            // The nickname check comes before the live-match check, so an unverified user gets the
            // verification dialog even for a live match.
            if (UserPrefs.getUserNickname(context).equals("")) {
                // User data not verified - open Verification Dialog
                betPlacer = new VerificationDialog((MainActivity) context,
                        ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                        teamTerms,
                        side,
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                betPlacer.show();
                return;
            }
            if (((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getLive() == 1) {
                // live matches cannot be bet on
                showError(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("liveMatchBet") == null
                        ? "Cannot bet on match that is live."
                        : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("liveMatchBet").getText());
                return;
            }
            // allLinks is the field set in initUi, so initUi must have run before any odds click
            // arrives here.
            if (allLinks.getVerificationEnabled().equals("1")) {
                // Verification is enabled, check the verification date:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date verDate = new Date();
                Calendar calendar = Calendar.getInstance();
                Date currDate = new Date();

                // A parse failure is swallowed, and verDate then keeps the Date created just
                // above.
                try {
                    verDate = sdf.parse(allLinks.getVerificationDate());
                } catch (Exception ignored) { }

                // An empty date, or a date already in the past, counts as reached. A future date
                // skips the level checks and opens BetPlacementDialog directly.
                if (allLinks.getVerificationDate().equals("") || currDate.after(verDate)) {
                    if(allLinks.getVerificationLevel().equals("1")){
                        betDialog = new BetDialog((MainActivity) context,
                                ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                                teamTerms,
                                side,
                                ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                                ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                        betDialog.showDialog();
                    } else {
                        if (allLinks.getVerificationLevel().equals("0")) {
                            activeBet = new BetPlacementDialog((MainActivity) context,
                                    ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                                    teamTerms,
                                    side,
                                    ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                                    ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                            activeBet.showDialog();
                        } else {
                            // compare the link verification level with the account verification level:
                            if (Integer.parseInt(allLinks.getVerificationLevel()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                                betDialog = new BetDialog((MainActivity) context,
                                        ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                                        teamTerms,
                                        side,
                                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                                betDialog.showDialog();
                            } else {
                                if (Integer.parseInt(allLinks.getVerificationLevel()) < Integer.parseInt(PrefsHelper.getNumberUserBets(context))) {
                                    return;
                                }
                                activeBet = new BetPlacementDialog((MainActivity) context,
                                        ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                                        teamTerms,
                                        side,
                                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                                activeBet.showDialog();
                            }
                        }
                    }
                } else {
                    BetPlacementDialog dialog = new BetPlacementDialog((MainActivity) context,
                            ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                            teamTerms,
                            side,
                            ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                            ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                    dialog.showDialog();
                }
            } else if (allLinks.getVerificationEnabled().equals("0")) {
                // Do open screen without requiring verification, verification is disabled
                BetPlacementDialog dialog = new BetPlacementDialog((MainActivity) context,
                        ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                        teamTerms,
                        side,
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                dialog.showDialog();
            }
        } else if (allLinks.getVerificationEnabled().equals("1")) {
            // Verification is enabled, check the verification date:
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date verDate = new Date();
            Calendar calendar = Calendar.getInstance();
            Date currDate = new Date();
            try {
                verDate = sdf.parse(allLinks.getVerificationDate());
            } catch (Exception ignored) {
            }
            if (allLinks.getVerificationDate().equals("") || currDate.after(verDate)) {
                activeBet = new BetPlacementDialog((MainActivity) context,
                        ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                        teamTerms,
                        side,
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                activeBet.showDialog();
            } else {
                BetPlacementDialog dialog = new BetPlacementDialog((MainActivity) context,
                        ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                        teamTerms,
                        side,
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                        ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
                dialog.showDialog();
            }
        } else if (allLinks.getVerificationEnabled().equals("0")) {
            // Do open screen without requiring verification, verification is disabled
            BetPlacementDialog dialog = new BetPlacementDialog((MainActivity) context,
                    ((Match) MyApplication.getInstance().getValue("homeMatchOdds")),
                    teamTerms,
                    side,
                    ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getLinkCode(),
                    ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode());
            dialog.showDialog();
        }
    }

    // shows a picture banner, or an AdMob banner if no picture banner fits
    final void setupAdBanner() {
        PictureBanner picBanner = (PictureBanner) rootView.findViewById(R.id.banner_picture);
        RelativeLayout admobWrapper = rootView.findViewById(R.id.adspace);
        AdView bannerAdmob = new AdView(rootView.getContext());

        // The AdMob wrapper starts hidden and is never made visible here. The listener added below
        // receives the still-hidden wrapper.
        admobWrapper.setVisibility(View.GONE);

        boolean mpuShown = false;
        String useAdmob = "";

        // A null or empty banner list leaves the picture view untouched and adds no AdMob view.
        if (banners != null && banners.size() > 0) {
            for (int counter = 0; counter < banners.size(); counter++) {
                useAdmob = banners.get(counter).getAdmobStatus();
                // picture banner display here:
                if( (banners.get(counter).getInListPosition().equals("0")) ) {
                    if(banners.get(counter).getBannerType().equals("1")) {
                        if(banners.get(counter).getPageIndex().equals("1")){
                            picBanner.setVisibility(View.VISIBLE);
                            bannerAdController = new BannerAdLoader(context, banners.get(counter), picBanner, ((MainActivity)context).activeListener);
                            bannerAdController.load(0);
                            mpuShown = true;
                            break;
                        }
                    }
                }
            }
            if (!mpuShown) {
                if ((useAdmob.equals("1"))) {
                    // use admob:
                    picBanner.setVisibility(View.GONE);
                    bannerAdmob.setAdSize(AdSize.BANNER);
                    bannerAdmob.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

                    admobWrapper.addView(bannerAdmob);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdmob.loadAd(adRequest);
                    bannerAdmob.setAdListener(new BannerAdListener(this, admobWrapper));
                }
            }
        }
    }

    /**
     * allLinks is stored first because setupWebView and later bet clicks read it. The news section
     * comes last in this order.
     */
    private void initUi() {
        allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        pictureBanner = (PictureBanner) rootView.findViewById(R.id.banner_picture);
        setupWebView();
        setupLiveOdds();
        setupNewsSection();
    }

    /**
     * Only the exact stream code "0" hides the view; any other stream code loads the match widget.
     * fg is refreshed on every call, even when webView is already set.
     */
    private void setupWebView() {
        fg = getFragmentManager();
        // Runs only while webView is null. refresh, onDestroyView() and a host lookup error clear it, so the
        // next call finds and loads the view again.
        if (webView == null) {
            webView = (WebView) rootView.findViewById(R.id.wvWeb);
            if (!((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode().equals("0")) {
                // stream code present - load the match widget
                webView.setWebViewClient(new NetworkErrorWebClient());
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setOnTouchListener(new MatchSwipeTouchListener(this));
                webView.setBackgroundColor(0xFFFFFF);

                String timeZone = AppUtils.getTimeZoneParam();
                // The URL carries the stream code, the time zone parameter from AppUtils appended
                // right after it, and the user's language.
                String url = "https://service.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=2&match="
                        + allLinks.getStreamCode() + timeZone + "&apid=8&lang=" + UserPrefs.getLang(context);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl(url);
            } else if ( (((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode().equals("0")) || (((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getStreamCode().equals("")) ){
                // no stream code
                webView.setVisibility(View.GONE);
            }
        }
    }

    // when user clicks on odd button with odds disabled
    final void showNoOddsMessage(){
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        String text = terms.get("noOddToBet") == null ? "No odds to bet!" : terms.get("noOddToBet").getText();
        showError(text);
    }

    /**
     * Same pattern as showNoOddsMessage, using the "betAlreadyExists" term.
     */
    final void showBetExistsMessage(){
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        String text = terms.get("betAlreadyExists") == null ? "Bet already placed!" : terms.get("betAlreadyExists").getText();
        showError(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // a container.
        rootView = inflater.inflate(R.layout.fragment_news_home, null);
        context = rootView.getContext();
        newsRecycler = rootView.findViewById(R.id.recylerViewNewsItems);
        linear = rootView.findViewById(R.id.linear);
        // odds init
        teamTerms = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");
        // news init
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        fadeAnimation = new AlphaAnimation(1.0f, 0.2f);

        // initialize runs refresh, which sets up each section once. newsRecycler, scrollView and
        // teamTerms must be set before this call.
        initialize();

        // During onCreateView the fragment is normally attached, so this block stores the live
        // instance and the adapter set up by refresh.
        if (isAdded()) {
            // store this fragment and its adapter for later reloads
            MyApplication.getInstance().putValue("fragment", this);
            MyApplication.getInstance().putValue("homeScreenNewsAdapter", newsAdapter);
        }

        return rootView;
    }

    /**
     * onCreate runs before onCreateView, so the flag is already true when the view is first built.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        MyApplication.getInstance().putValue(StorageKeys.firstCreateFlag, true);
    }

    /**
     * refresh() sets newsItems through setupNewsSection, and the copy loop below depends on that;
     * a null list would throw here. The return value of getArguments() is not used.
     */
    private void initialize() {
        refresh();
        getArguments();
        // copy news items into a new list
        ArrayList<FeedEntry> systemOS = new ArrayList<>();
        for (int i = 0; i < newsItems.size(); i++) {
            systemOS.add(newsItems.get(i));
        }
        newsItems = systemOS;
    }

    // adds listeners to available odds
    private void setOddsClickListeners() {
        homeOddButton.setAlpha(1f);
        homeOddButton.setOnClickListener(new HomeOddsClickListener(this));
        if (((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getHomeOddsState().equals("-")) {
            liveOddsLayout.setVisibility(View.GONE);
        }
        drawOddButton.setAlpha(1f);
        drawOddButton.setOnClickListener(new DrawOddsClickListener(this));
        if (((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getDrawOddsState().equals("-")) {
            liveOddsLayout.setVisibility(View.GONE);
        }
        awayOddButton.setAlpha(1f);
        awayOddButton.setOnClickListener(new AwayOddsClickListener(this));
    }

    // footer banner display here...
    private void showBottomBanner() {
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        PictureBanner picBanner = (PictureBanner) rootView.findViewById(R.id.banner_picture);
        boolean mpuShown = false;

        if (banners != null && banners.size() > 0) {
            for (int counter = 0; counter < banners.size(); counter++) {
                if( (banners.get(counter).getInListPosition().equals("0")) ) {
                    if(banners.get(counter).getBannerType().equals("1")) {
                        if(banners.get(counter).getPageIndex().equals("1")){
                            picBanner.setVisibility(View.VISIBLE);
                            bannerAdController = new BannerAdLoader(context, banners.get(counter), picBanner, ((MainActivity)context).activeListener);
                            bannerAdController.load(5);
                            mpuShown = true;
                            break;
                        }
                    }
                }
            }
            if (!mpuShown) {
                picBanner.setVisibility(View.GONE);
            }
        }
        else {
            picBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the flag set in onCreate and stops the auto-slide timer, its task and the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // firstCreateFlag is set true in onCreate() and back to false here.
        MyApplication.getInstance().putValue(StorageKeys.firstCreateFlag, false);
        if (timerTaskBanner != null) {
            timerTaskBanner.cancel();
        }
        if (timerBanner != null) {
            timerBanner.cancel();
            timerBanner.purge();
            // Nulling the timer lets onResume() build a fresh Timer and TimerTask, since a cancelled
            // Timer or task cannot be scheduled again.
            timerBanner = null;
        }
        if (handlerBanner != null) {
            handlerBanner.removeCallbacks(null);
            handlerBanner = null;
        }

    }

    /**
     * The view hierarchy is gone, so clearing webView makes the next setupWebView look up the new
     * view and load it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }

    /**
     * Stops auto-sliding while the fragment is not in the foreground. Clearing the fields here is
     * what lets onResume build fresh objects.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (timerBanner != null) {
            timerBanner.cancel();
            timerBanner.purge();
            // Same reset as in onDestroy(), so the next onResume() starts from new objects.
            timerBanner = null;
        }
        if (timerTaskBanner != null) {
            timerTaskBanner.cancel();
        }
        if (handlerBanner != null) {
            handlerBanner.removeCallbacks(null);
            handlerBanner = null;
        }

    }

    /**
     * Starts auto-sliding only when there are top-news pages. It also ends any impression the news
     * adapter had running and sends a home-screen stat that uses getUserR for locally logged-in
     * users and getUserD otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        // auto slide news:
        if(!(pageCount <= 0)) {
            if (timerBanner == null) {
                // Timer runs the task on its own thread, while handlerBanner is bound to the
                // thread calling onResume().
                timerBanner = new Timer(); // This will create a new Thread
                handlerBanner = new Handler();
                timerTaskBanner = new AutoSlideTimerTask(this);
            }
            // onResume() must not run twice without onDestroy() or onPause() in between. While timerBanner is still
            // set, the same task would be scheduled again and Timer throws IllegalStateException.
            // The first slide comes 4000 ms after onResume() and then every 4000 ms.
            timerBanner.schedule(timerTaskBanner, 4000L, 4000L);
            // A new touch listener is set on every resume, replacing the previous one.
            viewPager.setOnTouchListener(new StopAutoSlideTouchListener(this));
        }
        // stop a running impression on the news list
        if(newsAdapter != null) {
            if(newsAdapter.isPlaying()) {
                // unset impression:
                ImpressionStats.impressionCount = 0;
                newsAdapter.setPlaying(false);
            }
        }
        // home screen stat ping
        ImpressionStats.recordUserStat(context, "8", (UserPrefs.isLoggedInLocally(context) ? UserPrefs.getUserR(context) : UserPrefs.getUserD(context)), "10");
    }

    /**
     * Inner class, so it can read appTerms and write the fragment's webView field.
     */
    private class NetworkErrorWebClient extends WebViewClient {
        /**
         * Shows the "networkProblem" term wrapped in html tags, or "No data" when that term is
         * missing.
         */
        private void showNetworkError(WebView view) {
            view.loadData(appTerms.get("networkProblem") != null
                    ? "<html>" + appTerms.get("networkProblem").getText() + "</html>"
                    : "<html>No data</html>", "text/html; charset=utf-8", "UTF-8");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only host lookup failures are handled; other error codes leave the page as it is.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                showNetworkError(view);
                // Clearing the field makes the next refresh find the view and load the widget
                // again.
                webView = null;
            }
        }
    }

    /**
     * Shows a notification only while the activity's notificationLayout is GONE. Until something
     * sets that layout back to GONE, further calls show nothing, so an error raised in that window
     * is dropped. HideBottomBarRunnable is posted 2500 ms later.
     */
    public void showError(String text) {
        if (((MainActivity)context).notificationLayout.getVisibility() == View.GONE) {
            ((MainActivity)context).notificationLayout.setVisibility(View.VISIBLE);
            AppUtils.showAdBanner(NotificationType.ERROR, context, text, (long) MyApplication.getInstance().getValue("notificationHeight"), (int) MyApplication.getInstance().getValue("textSizeNotification"), ((MainActivity)context).notificationLayout, 2000, 500);
            final Handler h = new Handler();
            h.postDelayed(new HideBottomBarRunnable(this), 2500);
        }
    }

    /**
     * Reloads the web view, odds, footer banner and news.
     */

    public void refresh() {
        webView = null;
        initUi();
        // The saved-news runnable fires 1500 ms later, after the sections are rebuilt.
        new Handler().postDelayed(new LoadSavedNewsRunnable(this), 1500);
        // initUi has already run setupLiveOdds and setupNewsSection.
        showBottomBanner();
    }
}
