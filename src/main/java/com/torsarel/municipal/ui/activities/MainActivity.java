/*
 * The app's main screen: it hosts a side drawer menu, a toolbar, a hidden map fragment and the
 * fragment container R.id.fragment_main, and swaps screens into that container when menu items are
 * tapped. onCreate first checks the shared MyApplication store for app data and restarts
 * SplashActivity if any is missing. Otherwise it builds the layout, starts the user-data and
 * push-registration background tasks, and opens the news home screen under the back-stack name
 * "HomeScreen". Menu taps reach onItemClicked as string ids, and the toolbar buttons reach
 * onClick. Most screens reach the container through a replace that adds an unnamed back-stack
 * entry, after unnamed entries have been cleared. State is shared through MyApplication keys such
 * as "appTerms", "allLinks" and "fragment", and the lifecycle methods pair up: onResume registers
 * the push receiver and onPause unregisters it, and onStart and onStop track whether the screen is
 * active and for how long.
 */
package com.torsarel.municipal.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import campaign.ActiveActivityListener;
import modules.campaign.CampaignSyncTask;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import campaign.stats.ScreenStatTask;
import app.bet.UserBetsTask;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import app.display.PrefsHelper;
import app.ui.presenter.MainActions;
import app.ui.presenter.MainPresenter;
import app.quiz.LoginRequiredDialog;
import app.club.ui.AcademyFragment;
import app.club.ui.AffiliatesFragment;
import app.club.ui.CentroDeportivoFragment;
import app.club.ui.ClubFragment;
import app.club.ui.HistoryFragment;
import app.club.ui.ManagersFragment;
import app.club.ui.NewsFragment;
import app.club.ui.PartnersFragment;
import app.club.ui.ProfileFragment;
import app.club.ui.ScheduleFragment;
import app.club.ui.StatsFragment;
import app.club.ui.VideoFragment;
import app.club.ui.WebFragment;
import app.info.fragments.DirectivaFragment;
import app.info.fragments.PalmaresFragment;
import app.info.fragments.PersonalFragment;
import app.info.fragments.StadiumFragment;
import app.vellario.ads.VellaRioFragment2;
import app.matches.ui.PredictionsFragment;
import league.ranking.ui.LeaguesFragment;
import app.account2.AppUtils;
import app.account2.NoDataDialog;
import app.account2.NoInternetDialog;
import app.account2.ResultCallback;
import app.account2.ToggleCallback;
import app.account2.UserPrefs;
import ui.notification.NotificationType;
import app.remote2.PushListener;
import app.remote2.PushRegistrationTask;
import app.menu.MenuView;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.pushnotifications.PushManager;
import com.torsarel.municipal.ui.fragments.home_swipe.NewsHomeFragment;
import com.torsarel.municipal.util.DateUtils;
import com.torsarel.municipal.util.AppDataValidator;
import com.torsarel.municipal.util.FragmentBackStackUtils;
import com.torsarel.municipal.util.LinkOpener;
import com.torsarel.municipal.util.LogoutDialog;
import com.torsarel.municipal.util.NetworkUtils;
import com.tordebex.pojo.MenuCallback;
import com.tordebex.pojo.MenuData;
import com.tordebex.pojo.TextPair;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ResultCallback, PushListener, ToggleCallback, MenuCallback, ActiveActivityListener {
    CoordinatorLayout coordinatorLayout;
    DrawerLayout drawerLayout;
    /**
     * Set true in onStop and read in onResume, where it triggers the session check and a news
     * reload once per return from a stop, unless launchingExternal is set; onResume then clears
     * it.
     */
    public boolean wasStopped;
    View contentView;
    private final MyApplication app = MyApplication.getInstance();
    private RecyclerView recyclerView;
    /**
     * Holds this activity once onCreate runs, so calls made through it, as in menu case "1", reach
     * the same object as plain calls.
     */
    public MainActivity instance;
    private Context appContext;
    private MainActions profileController;
    private NoInternetDialog noInternetDialog;
    private NoDataDialog noDataDialog;
    private String userType = "";
    private boolean drawerOpen = false;
    /**
     * Incremented on each showNoDataDialog call and never reset in this class.
     */
    private int noDataRetries = 0;
    private ImageView userPicture;
    /**
     * Created in onCreate and reused by the link menu cases, which write the "link" key into this
     * same bundle before passing it to a WebFragment; openLink replaces it with a fresh bundle.
     */
    private Bundle fragmentArgs;
    public ActiveActivityListener activeListener;
    /**
     * Static, so it can be read without an instance; true from onStart until onStop.
     */
    public static boolean isActive;
    private AlphaAnimation clickAnimation;
    /**
     * appTerms is loaded once in onCreate and used by menu case "510", while termsMap is reloaded
     * on every onResume and feeds both error dialogs; both come from the "appTerms" store key.
     */
    private LinkedHashMap<String, AppTerm> appTerms, termsMap;
    private Typeface typeface;
    MenuData menuConfig;
    LinkedHashMap<String, TextPair> menuEntries;
    private LogoutDialog navigationMenu;
    public RelativeLayout notificationLayout;
    private RelativeLayout menuBackground;
    /**
     * Filled at construction and reassigned by setupLayout and most menu branches; onBackPressed
     * and the shared tail of onItemClicked use whatever value it holds at that moment.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();
    public Fragment currentFragment;
    MenuView drawerMenuController;
    private ImageView backgroundImage;
    private LoginRequiredDialog loginDialog;
    private BroadcastReceiver pushReceiver;
    /**
     * Only one instance is attached to the drawer at a time; onRefresh removes the old one before
     * adding a new one.
     */
    private MainDrawerCreateListener drawerCreateListener;
    /**
     * Wall-clock milliseconds set in onStart; onStop turns the difference into seconds of usage.
     */
    private long startTime;
    /**
     * The last popup passed to onPopupShown, dismissed by onBackPressed before any other back
     * handling.
     */
    PopupWindow popupWindow;
    int pendingOpenCount = 0;
    /**
     * Set true just before a link is opened outside this activity; onStop then skips the campaign
     * and stats uploads, and onResume skips the session check, then clears it.
     */
    public boolean launchingExternal = false;
    /**
     * When true, the rankings button scrolls the stored list back to position 0 instead of opening
     * a new LeaguesFragment; most menu items and a back press with more than one stack entry set
     * it false.
     */
    private boolean rankingsScrollAtTop = false;
    private boolean isFirstLaunch = true;


    /**
     * Runs the startup sequence; setupLayout must come before refreshUserPicture, because it
     * creates profileController, which refreshUserPicture uses.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("Errors", "onCreate");
        // Marks the main screen active in the shared store; onStart sets this again and onStop
        // clears it.
        MyApplication.getInstance().putValue(StorageKeys.mainActive, true);
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Tap feedback that fades a view from full opacity to 20% opacity; one instance is shared
        // by the menu items and the header and rankings buttons.
        clickAnimation = new AlphaAnimation(1.0f, 0.2f);
        // The home-screen counter restarts from 0 every time this activity is created.
        MyApplication.getInstance().putValue(StorageKeys.homeSCounter, 0);
        appContext = this;
        instance = this;
        // The dialog is built before the data check below, so onStop can dismiss it even when this
        // activity finishes straight away on the splash path.
        loginDialog = new LoginRequiredDialog(this);

        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");

        // If shared app data is missing, the activity finishes and starts SplashActivity to reload
        // it, and none of the setup in the else branch runs; onResume repeats the same check.
        if (AppDataValidator.hasMissingAppData()) {
            Log.d("Errors", "onstart");
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        } else {


            activeListener = this;

            // Starts the bets download only for a user with a stored id; see fetchUserData.
            fetchUserData();

            setupLayout();

            fragmentArgs = new Bundle();
            // The map fragment is declared in the layout and is kept out of view from the start.
            hideMapFragment();
            refreshUserPicture();


            // The registration sends "7" when notifications are enabled for the app and "0" when
            // they are not.
            userType = NetworkUtils.areNotificationsEnabled(getApplicationContext()) ? "7" : "0";

            Log.d("Display", PrefsHelper.getPushToken(getApplicationContext()));

            // Registers the stored push token in the background on the thread pool; results return
            // through onPushResult, because the listener is this activity.
            PushRegistrationTask task = new PushRegistrationTask(getApplicationContext(),
                    "8", PrefsHelper.getPushToken(getApplicationContext()), userType);
            task.listener = this;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Built here but only registered in onResume and unregistered in onPause, so
            // broadcasts arrive only while the activity is in the foreground.
            pushReceiver = new RegistrationReceiver(this);

            // Passes the stored link configuration to DateUtils, which decides whether an ad is
            // due now.
            DateUtils.showAdIfDue(this, (LinksConfig) MyApplication.getInstance().getValue("allLinks"));

        }
    }


    //----------------------      setup of toolBar and Nav Menu -----------
    private void setupLayout() {

        // The status banner starts hidden; showNetworkError and menu case "510" make it visible
        // before filling it.
        notificationLayout = (RelativeLayout) findViewById(R.id.status_notification);
        notificationLayout.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordiantor);
        drawerLayout = findViewById(R.id.drawer_layout);


        Log.e("Errors", "layoutSetup");


        menuBackground = findViewById(R.id.menu_background);

        backgroundImage = (ImageView) findViewById(R.id.background_image);


        // The drawer is published in the shared store, and setMenuConfig reads it back from there
        // instead of using the field.
        MyApplication.getInstance().putValue(StorageKeys.drawerObject, drawerLayout);
        // A fully transparent scrim, so the content behind an open drawer is not darkened.
        drawerLayout.setScrimColor(0x00000000);


        setSupportActionBar(toolbar);

        // A local copy that shadows the field of the same name; it is used only to build the menu
        // entries below.
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");

        getIntent().getExtras();
        // The parsed menu data must already be in the store; it is read below for the background
        // colour and given to MenuView.
        menuConfig = (MenuData) app.getValue(StorageKeys.wParser);

        Log.d("", "");

        // Each term becomes a TextPair whose title and subtitle are the term's title and text,
        // under the same key; because both maps are LinkedHashMaps, the order is kept, and a
        // missing terms map leaves the menu entries empty.
        menuEntries = new LinkedHashMap<>();
        if (appTerms != null) {
            for (Map.Entry<String, AppTerm> entry : appTerms.entrySet()) {
                TextPair item = new TextPair();
                item.setTitle(entry.getValue().getTitle());
                item.setSubtitle(entry.getValue().getText());
                menuEntries.put(entry.getKey(), item);
            }
        }
        // Built only once here; setMenuConfig sets the controller to null so that it can be
        // rebuilt with new menu data.
        if (drawerMenuController == null) {
            drawerMenuController = new MenuView(
                    menuConfig,
                    this,
                    drawerLayout,
                    menuEntries,
                    getSupportFragmentManager(),
                    this);
        }

        // The value "#" leaves the layout's own background; any other value must be a colour
        // string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (!menuConfig.getConfig().getBackgroundColor().equals("#")) {
            menuBackground.setBackgroundColor(Color.parseColor(menuConfig.getConfig().getBackgroundColor()));
        }


        // Links the hamburger icon to the drawer; syncState sets the icon to match the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new MainDrawerToggle(
                this, this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();


        getSupportActionBar().setTitle("");


        // The terms map must not be null here, since the greeting below calls get on it directly.
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");

        fragmentManager = getSupportFragmentManager();
        userPicture = (ImageView) findViewById(R.id.user_picture);

        ImageView rankingsImg = (ImageView) findViewById(R.id.rankings_button);

        TextView nameOfUser = (TextView) findViewById(R.id.tvNameOfUser);

        NavigationView navImg = (NavigationView) findViewById(R.id.nav_view);
        RelativeLayout navHeader = (RelativeLayout) findViewById(R.id.navigation_header);

        // Both taps go to onClick, which tells them apart by view id.
        navHeader.setOnClickListener(this);
        rankingsImg.setOnClickListener(this);

        // The presenter handles profile and news loading for this activity and is used by
        // refreshUserPicture, onResult, onToggle and onResume.
        profileController = new MainPresenter(this);

        String userName;
        // Guests see the "holaGuest" text, and signed-in users see the "holaUser" text, a comma
        // and their stored name, for example "Hola" and "Sam" give "Hola, Sam"; a missing entry
        // falls back to "Hello".
        if (!UserPrefs.isLoggedInLocally(this)) {
            userName = terms.get("holaGuest") == null ? "Hello" : terms.get("holaGuest").getText();
        } else if (terms.get("holaUser") == null) {
            userName = "Hello";
        } else {
            userName = terms.get("holaUser").getText() + ", " + UserPrefs.getUserRName(this);
        }
        nameOfUser.setText(userName);

        navImg.setNavigationItemSelectedListener(this);
        // If the drawer at gravity 8388611 is already open while the layout is being set up, it is
        // given lock mode 2.
        if (drawerLayout.isDrawerOpen(8388611)) {
            drawerLayout.setDrawerLockMode(2);
        }

        // The back stack is cleaned up by the helper calls before the home screen is added again,
        // so that repeated setup does not stack several home entries.
        FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
        FragmentBackStackUtils.popHomeScreen(fragmentManager);

        // The home screen is committed with the name "HomeScreen", and the new fragment is also
        // stored under the "fragment" key for other code to find.
        currentFragment = new NewsHomeFragment();
        MyApplication.getInstance().putValue("fragment", currentFragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_main, currentFragment);
        transaction.addToBackStack("HomeScreen");
        transaction.commit();
        scheduleRefresh();

    }

    /**
     * Loads the user's bets only for a user with a stored id: a null id or "0" returns with
     * nothing started, and any other id starts UserBetsTask on the thread pool, so it runs beside
     * other AsyncTasks rather than in the default serial queue.
     */
    public void fetchUserData() {
        if (UserPrefs.getUserR(appContext) == null || UserPrefs.getUserR(appContext).equals("0")) {
            return;
        } else {
            new UserBetsTask(appContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    public void scheduleRefresh() {
        // Posts OpenDrawerRunnable to run 100 ms later on the calling thread's looper, which is
        // the main thread for every caller here; each call posts a separate runnable.
        new Handler().postDelayed(new OpenDrawerRunnable(this), 100);
    }

    public void openGuestActivity() {
        // The menu data goes to GuestActivity as the serializable extra "wparser", and the
        // "redownloadData" flag is set so that data will be fetched again.
        Bundle bundle = new Bundle();
        bundle.putSerializable("wparser", menuConfig);

        MyApplication.getInstance().putValue("redownloadData", true);

        Intent intent = new Intent(getBaseContext(), GuestActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showNoInternetDialog() {
        // The typeface is loaded from the store here and kept in the field, which showNoDataDialog
        // also uses without loading it itself.
        typeface = (Typeface) app.getValue("BariolDefault");


        // English defaults are used when the terms map is missing, when "noInternet1",
        // "noInternet2", "retryTxt" or "quitTxt" is absent, or when "noInternet2" or "retryTxt" is empty.
        if (termsMap != null) {
            if (termsMap.get("noInternet1") == null || termsMap.get("noInternet2") == null ||
                    termsMap.get("retryTxt") == null || termsMap.get("quitTxt") == null ||
                    termsMap.get("noInternet2").getText().equals("") ||
                    termsMap.get("retryTxt").getText().equals("")) {

                // The "sWidth" store value must be a non-null Integer, since it is unboxed by this
                // cast.
                noInternetDialog = new NoInternetDialog(this, (int) MyApplication.getInstance().getValue("sWidth"),
                        typeface, "NO INTERNET CONNECTION", "Sorry, unable to connect to the internet.\nCheck your connection.",
                        "RETRY", "QUIT");

            } else {
                noInternetDialog = new NoInternetDialog(this, (int) MyApplication.getInstance().getValue("sWidth"),
                        typeface, termsMap.get("noInternet1").getText(), termsMap.get("noInternet2").getText(), termsMap.get("retryTxt").getText(),
                        termsMap.get("quitTxt").getText());


            }

        } else {
            noInternetDialog = new NoInternetDialog(this, (int) MyApplication.getInstance().getValue("sWidth"),
                    typeface, "NO INTERNET CONNECTION", "Sorry, unable to connect to the internet.\nCheck your connection.",
                    "RETRY", "QUIT");
        }

        // With this activity as callback, a retry reaches onResult, which dismisses this dialog
        // and reloads news when the result is true.
        noInternetDialog.callback = this;


        noInternetDialog.show();
    }

    public void showNoDataDialog() {

        // Counts every request to show this dialog, including repeats while one is already
        // showing.
        noDataRetries++;

        // Marks the data for download again, since this dialog is shown when no data is available.
        MyApplication.getInstance().putValue("redownloadData", true);

        // Any dialog already showing is dismissed first, so a repeated call leaves only the newest
        // one on screen.
        if (noDataDialog != null) {
            noDataDialog.dismiss();
        }


        // Uses the localized texts when the terms map holds "retryTxt" and both "noData1" and
        // "noData2" have text, and English defaults otherwise.
        if (termsMap != null && termsMap.get("noData1") != null && termsMap.get("noData2") != null &&
                termsMap.get("retryTxt") != null &&
                termsMap.get("noData1").getText() != null &&
                termsMap.get("noData2").getText() != null) {

            // The localized texts need "noData1", "noData2" and "retryTxt" to be present, and the
            // first two to have non-null text.
            noDataDialog = new NoDataDialog(this, typeface, (int) app.getValue("sWidth"),
                    termsMap.get("noData1").getText(), termsMap.get("noData2").getText(), termsMap.get("retryTxt").getText());

        } else {
            noDataDialog = new NoDataDialog(this, typeface, (int) app.getValue("sWidth"),
                    "NO DATA AVAILABLE", "Please come back later", "RETRY");
        }


        // Retry taps on this dialog are sent back to this activity as the callback.
        noDataDialog.callback = this;

        noDataDialog.show();
    }

    public void showNetworkError() {

        // The banner container must be visible before the banner helper draws into it.
        notificationLayout.setVisibility(View.VISIBLE);


        // The message is the "networkProblem" term, or "No internet connection..." when that term
        // is missing; the notification height must be stored as a Long and the text size as an
        // Integer for the casts, and 2000 and 500 are passed on to the banner helper.
        AppUtils.showAdBanner(NotificationType.ERROR, getBaseContext(), ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().
                getValue("appTerms")).get("networkProblem") == null ? "No internet connection..." : ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().
                getValue("appTerms")).get("networkProblem").getText(), (long) MyApplication.getInstance().getValue("notificationHeight"), (int) MyApplication.getInstance().getValue("textSizeNotification"), notificationLayout, 2000, 500);

        // The banner is hidden 2000 ms later by HideProgressRunnable, matching the 2000 passed to
        // the banner helper.
        new Handler().postDelayed(new HideProgressRunnable(this), 2000);

    }

    /**
     * Safe to call when no dialog has been created, because of the null check.
     */
    public void dismissNoDataDialog() {
        if (noDataDialog != null)
            noDataDialog.dismiss();
    }


    public void lockDrawer() {
        // Sets lock mode 3 on the drawer; unlockDrawer below sets it back to unlocked.
        drawerLayout.setDrawerLockMode(3);
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    public void setUserPicture(Bitmap userPic) {

        userPicture.setImageBitmap(userPic);

    }

    @Override
    public void onLayoutReady(LinearLayout rankingsLayout) {
        // A touch listener on the rankings layout sent in by the rankings code; MainTouchListener
        // receives this activity.
        rankingsLayout.setOnTouchListener(new MainTouchListener(this));

    }

    @Override
    public void onPopupShown(PopupWindow window) {
        // Keeps the popup so that onBackPressed can dismiss it first.
        popupWindow = window;

    }

    /**
     * The list that the rankings button scrolls to the top once rankingsScrollAtTop is true.
     */
    public void setRecyclerView(RecyclerView rv) {
        recyclerView = rv;
    }


    @Override
    public void openLink(Banner banner) {
        // Only target "1" stays inside the app's flow: on SDK 24 and above, LinkOpener opens the
        // URL, while below 24 a WebFragment loads it in the container; any other target opens the
        // URL through a plain ACTION_VIEW intent.
        if (banner.getBannerTarget().equals("1")) {
            if (Build.VERSION.SDK_INT >= 24) {
                new LinkOpener(banner.getUrlTarget(), getApplicationContext());
                // Flagged as an external launch so that the stop and resume that follow skip the
                // uploads and the session check.
                launchingExternal = true;
                fragmentManager = getSupportFragmentManager();
            } else {

                // A new bundle, so arguments written earlier by menu cases are not carried into
                // this web page.
                fragmentArgs = new Bundle();


                fragmentManager = getSupportFragmentManager();
                currentFragment = new WebFragment();

                fragmentArgs.putString("link", banner.getUrlTarget());
                currentFragment.setArguments(fragmentArgs);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_main, currentFragment);
                transaction.addToBackStack(null);
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                transaction.commit();
            }


            // Posted for both SDK branches of target "1", but not for the ACTION_VIEW branch.
            scheduleRefresh();
        } else {
            launchingExternal = true;
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(banner.getUrlTarget())));
        }
    }

    public void setMenuConfig(MenuData config) {
        // Installs new menu data and drops the current controller, so the drawer menu is rebuilt
        // from menuConfig.
        menuConfig = config;
        drawerMenuController = null;
        // Uses the drawer published by setupLayout in the shared store.
        drawerLayout = (DrawerLayout) MyApplication.getInstance().getValue(StorageKeys.drawerObject);
        boolean openNew = false;
        // An open drawer is not rebuilt under the user: the controller is left null and a
        // MainDrawerListener is added instead; a closed drawer gets a new MenuView at once.
        if (drawerLayout.isDrawerOpen(8388611)) {
            openNew = true;
        } else {
            drawerMenuController = new MenuView(
                    menuConfig,
                    this,
                    drawerLayout,
                    menuEntries,
                    getSupportFragmentManager(),
                    this);
        }
        if (openNew) {
            drawerLayout.addDrawerListener(new MainDrawerListener(this));
        }


    }

    /**
     * Called from outside this class, for example by the rankings screen, to switch the rankings
     * button between opening the screen and scrolling the list.
     */
    public void setRankingsScrollAtTop(boolean b) {
        rankingsScrollAtTop = b;
    }

    /**
     * Dispatches a drawer menu id: cases that end in break share the tail at the bottom of this
     * method, which stores, replaces and adds an unnamed back-stack entry and then schedules a
     * refresh, while cases that end in return do all of their own work; an unknown id returns with
     * no change.
     */
    @Override
    public void onItemClicked(String id, View view) {


        switch (id) {
            // Rebuilds the home screen the same way setupLayout does, with the back stack cleaned
            // and a new "HomeScreen" entry.
            case "1":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);

                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                FragmentBackStackUtils.popHomeScreen(fragmentManager);
                currentFragment = new NewsHomeFragment();
                MyApplication.getInstance().putValue("fragment", currentFragment);

                FragmentTransaction transaction1 = fragmentManager.beginTransaction();
                transaction1.replace(R.id.fragment_main, currentFragment);
                transaction1.addToBackStack("HomeScreen");
                transaction1.commit();

                // instance is this activity, so these two lines post two OpenDrawerRunnable
                // callbacks.
                instance.scheduleRefresh();
                scheduleRefresh();
                return;

            case "10":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new NewsFragment();
                break;
            case "20":

                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);

                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new VideoFragment();
                break;
            case "30":

                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                // On SDK 24 and above the page opens through LinkOpener; below 24 it loads in a
                // WebFragment using the shared fragmentArgs bundle.
                if (Build.VERSION.SDK_INT >= 24) {
                    new LinkOpener(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu30Link(), this);
                    launchingExternal = true;
                } else {

                    // the fragment manager is not reassigned here
                    getSupportFragmentManager();
                    // This branch uses the fragmentManager field as last assigned, since the line
                    // above it discards the manager it returns.
                    FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);

                    currentFragment = new WebFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    fragmentArgs.putString("link", ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu30Link());
                    currentFragment.setArguments(fragmentArgs);

                    FragmentTransaction transaction4 = fragmentManager.beginTransaction();
                    transaction4.replace(R.id.fragment_main, currentFragment);
                    transaction4.addToBackStack(null);
                    transaction4.commit();
                    scheduleRefresh();
                }

                // A stat is recorded for both SDK branches, with the stored R id for a signed-in
                // user and the D id otherwise, and the menu id "30".
                ImpressionStats.recordUserStat(this, "8", UserPrefs.isLoggedInLocally(this) ?
                        UserPrefs.getUserR(this) : UserPrefs.getUserD(this), "30");

                return;

            case "50":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new VellaRioFragment2();
                break;
            case "60":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new AcademyFragment();
                break;
            case "70":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new PartnersFragment();
                break;
            case "80":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new CentroDeportivoFragment();
                break;
            case "90":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new ScheduleFragment();
                break;
            case "100":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new AffiliatesFragment();
                break;
            case "110":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new StatsFragment();
                break;
            case "120":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new ClubFragment();
                break;
            case "130":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new HistoryFragment();
                break;
            case "140":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                // The fully qualified name selects the HistoryFragment from app.info.fragments,
                // not the app.club.ui HistoryFragment used by case "130".
                currentFragment = new app.info.fragments.HistoryFragment();
                break;
            case "450":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                // Ids "450" and "150" both open a PalmaresFragment.
                currentFragment = new PalmaresFragment();
                break;
            case "510":
                // The quiz needs a network connection and a signed-in user: with no network an
                // error banner appears, and without a login the login dialog opens.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    if(UserPrefs.isLoggedInLocally(getApplicationContext())) {
                        // appContext holds this activity, so the casts in this case call this
                        // activity's own scheduleRefresh.
                        startActivity(new Intent(this, OneQuizActivity.class));
                        ((MainActivity)appContext).scheduleRefresh();
                    }else{
                        loginDialog.showDialog();
                        ((MainActivity)appContext).scheduleRefresh();
                    }
                }else{
                    notificationLayout.setVisibility(View.VISIBLE);

                    // This banner takes its text from appTerms, the terms map loaded in onCreate,
                    // rather than from termsMap.
                    AppUtils.showAdBanner(NotificationType.ERROR, appContext,
                            (appTerms.get("networkProblem") == null ? "No internet connection..." :
                                appTerms.get("networkProblem").getText()),
                        (long) MyApplication.getInstance().getValue("notificationHeight"),
                        (int) MyApplication.getInstance().getValue("textSizeNotification")
                        , notificationLayout, 2000, 500);

                    // HideViewRunnable runs 2000 ms later to take the banner away again.
                    new Handler().postDelayed(new HideViewRunnable(this), 2000);

                    ((MainActivity) appContext).scheduleRefresh();
                }
                return;
            case "150":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new PalmaresFragment();
                break;
            case "160":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new StadiumFragment();
                break;
            case "170":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new DirectivaFragment();
                break;
            case "180":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new PersonalFragment();
                break;
            case "190":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new ProfileFragment();
                break;
            case "200":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                fragmentManager = getSupportFragmentManager();
                FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);
                currentFragment = new ManagersFragment();
                break;
            // Same shape as case "30" but with the menu-210 link and the stat id "210".
            case "210": {


                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                if (Build.VERSION.SDK_INT >= 24) {
                    new LinkOpener(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu210Link(), this);
                    launchingExternal = true;
                } else {

                    fragmentManager = getSupportFragmentManager();
                    FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);

                    currentFragment = new WebFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    fragmentArgs.putString("link", ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu210Link());
                    currentFragment.setArguments(fragmentArgs);

                    FragmentTransaction transaction4 = fragmentManager.beginTransaction();
                    transaction4.replace(R.id.fragment_main, currentFragment);
                    transaction4.addToBackStack(null);
                    transaction4.commit();
                    scheduleRefresh();
                }

                ImpressionStats.recordUserStat(this, "8", UserPrefs.isLoggedInLocally(this) ?
                        UserPrefs.getUserR(this) : UserPrefs.getUserD(this), "210");


                return;
            }
            // Same shape as case "30" but with the menu-220 link and the stat id "220".
            case "220":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                if (Build.VERSION.SDK_INT >= 24) {
                    new LinkOpener(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu220Link(), this);
                    launchingExternal = true;
                } else {

                    fragmentManager = getSupportFragmentManager();
                    FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);

                    currentFragment = new WebFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    fragmentArgs.putString("link", ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu220Link());
                    currentFragment.setArguments(fragmentArgs);

                    FragmentTransaction transaction2 = fragmentManager.beginTransaction();
                    transaction2.replace(R.id.fragment_main, currentFragment);
                    transaction2.addToBackStack(null);
                    transaction2.commit();
                    scheduleRefresh();
                }

                ImpressionStats.recordUserStat(this, "8", UserPrefs.isLoggedInLocally(this) ?
                        UserPrefs.getUserR(this) : UserPrefs.getUserD(this), "220");

                return;

            // Same shape as case "30" with the menu-230 link; unlike cases "30", "210", "220",
            // "240" and "850", this case records no stat.
            case "230":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);


                if (Build.VERSION.SDK_INT >= 24) {
                    new LinkOpener(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu230Link(), this);
                    launchingExternal = true;
                } else {

                    // the fragment manager is not reassigned here
                    getSupportFragmentManager();
                    // As in case "30", the fragmentManager field is used as last assigned here.
                    FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);

                    currentFragment = new WebFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    fragmentArgs.putString("link", ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu230Link());
                    currentFragment.setArguments(fragmentArgs);

                    FragmentTransaction transaction3 = fragmentManager.beginTransaction();
                    transaction3.replace(R.id.fragment_main, currentFragment);
                    transaction3.addToBackStack(null);
                    transaction3.commit();
                    scheduleRefresh();
                }


                return;
            // Same shape as case "30" but with the menu-240 link and the stat id "240".
            case "240":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                if (Build.VERSION.SDK_INT >= 24) {
                    new LinkOpener(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu240Link(), this);
                    launchingExternal = true;
                } else {

                    fragmentManager = getSupportFragmentManager();
                    FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);

                    currentFragment = new WebFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    fragmentArgs.putString("link", ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu240Link());
                    currentFragment.setArguments(fragmentArgs);

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_main, currentFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    scheduleRefresh();
                }
                ImpressionStats.recordUserStat(this, "8", UserPrefs.isLoggedInLocally(this) ?
                        UserPrefs.getUserR(this) : UserPrefs.getUserD(this), "240");
                return;
            // Same shape as case "30" but with the menu-850 link and the stat id "850".
            case "850":
                setRankingsScrollAtTop(false);
                view.startAnimation(clickAnimation);
                if (Build.VERSION.SDK_INT >= 24) {
                    new LinkOpener(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu850Link(), this);
                    launchingExternal = true;
                } else {

                    fragmentManager = getSupportFragmentManager();
                    FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);

                    currentFragment = new WebFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    fragmentArgs.putString("link", ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getMenu850Link());
                    currentFragment.setArguments(fragmentArgs);

                    FragmentTransaction transaction5 = fragmentManager.beginTransaction();
                    transaction5.replace(R.id.fragment_main, currentFragment);
                    transaction5.addToBackStack(null);
                    transaction5.commit();
                    scheduleRefresh();
                }
                ImpressionStats.recordUserStat(this, "8", UserPrefs.isLoggedInLocally(this) ?
                        UserPrefs.getUserR(this) : UserPrefs.getUserD(this), "850");
                return;
            // Unlike the other fragment cases, this one neither clears unnamed back-stack entries
            // nor resets rankingsScrollAtTop, and with no network it only shows the error banner.
            case "620":
                view.startAnimation(clickAnimation);
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    // The predictions fragment is added on top of whatever stack is current, using
                    // the fragmentManager field as last assigned.
                    currentFragment = new PredictionsFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_main, currentFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    ((MainActivity) appContext).scheduleRefresh();
                } else {

                    showNetworkError();

                    (((MainActivity) appContext)).scheduleRefresh();
                }
                return;

            default:
                return;
        }


        // The shared tail for every case that breaks: the new fragment is published under
        // "fragment" and replaces the container with an unnamed back-stack entry.
        MyApplication.getInstance().putValue("fragment", currentFragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_main, currentFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        scheduleRefresh();


    }


    //---------------------           Menu selection handler
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returns true so the item counts as handled, and does nothing else; menu navigation goes
        // through onItemClicked instead.
        return true;
    }

    //---------------------           Network check
    @Override
    public boolean onResult(boolean result) {
        // The no-internet dialog reports its retry here: only a true result with a dialog present
        // dismisses it and reloads news, and the return value is false in every case.
        if (result) {
            if (noInternetDialog != null) {
                noInternetDialog.dismiss();
                profileController.openNews();
            }
        }
        return false;
    }

    @Override
    public boolean onToggle(boolean toggle) {


        // Reloads news through the presenter whatever toggle value arrives.
        profileController.openNews();

        return false;
    }


    @Override
    public String onPushResult(String result) {
        // The push registration result is ignored, and null is returned.
        return null;
    }

    private void refreshUserPicture() {
        // Any stored picture value other than "0" makes the presenter load the profile; "0" shows
        // the bundled profile icon. The stored value must not be null, since equals is called on
        // it.
        if (!PrefsHelper.getFacebookProfilePicture(this).equals("0")) {
            profileController.openProfile();
        } else {
            userPicture.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.profile_icon));
        }

    }


    private void hideMapFragment() {
        // The map fragment must be in the layout and already have a view, because both are
        // dereferenced without checks.
        SupportMapFragment gmapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.gmapFrag);
        gmapFragment.getView().setVisibility(View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Matches the two registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        // Saves the current sizes of the menu section map, the terms map and the home news list to
        // preferences, each only when it is present in the store; the menu size is saved only when
        // the map is not empty.
        if (MyApplication.getInstance().getValue(StorageKeys.wParser) != null && ((MenuData) MyApplication.getInstance().
                getValue(StorageKeys.wParser)).getSectionMap().size() > 0) {
            int menuSize = ((MenuData) MyApplication.getInstance().getValue(StorageKeys.wParser)).getSectionMap().size();

            PrefsHelper.setMenuMapSize(getBaseContext(), menuSize);
        }


        if (MyApplication.getInstance().getValue("appTerms") != null) {
            int menuSize = ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).size();

            PrefsHelper.setAppTerms(getBaseContext(), menuSize);
        }


        if (MyApplication.getInstance().getValue("homeScreenArrayList") != null) {
            int menuSize = ((ArrayList<?>) MyApplication.getInstance().getValue("homeScreenArrayList")).size();

            PrefsHelper.setHomeNewsSize(getBaseContext(), menuSize);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The same missing-data redirect as onCreate, checked again on every return to the
        // foreground.
        if (AppDataValidator.hasMissingAppData()) {
            Log.d("Errors", "onstart");
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            finish();
            startActivity(intent);
        } else {
            // Publishes this activity in the shared store under two keys for other code to use.
            MyApplication.getInstance().putValue(StorageKeys.vProtectContext, this);

            // Keeps the soft keyboard hidden whenever this screen comes back.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            MyApplication.getInstance().putValue("mainActivity", this);


            // Closes a header dialog that was left open when the activity went to the background.
            if (navigationMenu != null) {
                navigationMenu.dismiss();
            }


            scheduleRefresh();

            // Reloads the terms so the error dialogs use the latest texts.
            termsMap = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");

            // A return from a stop that was not caused by an external link checks the session,
            // reloads news and sets leaveAppBool.
            if (wasStopped && !launchingExternal) {

                LogoutDialog.logoutIfSessionInvalid(getBaseContext());

                profileController.openNews();
                MyApplication.getInstance().putValue(StorageKeys.leaveAppBool, true);
                wasStopped = false;
            }

            // Cleared on every resume, so the external-launch flag covers a single trip outside
            // this activity.
            launchingExternal = false;


            // The same receiver listens for both the "registrationComplete" and the
            // "pushNotification" actions.
            LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                    new IntentFilter("registrationComplete"));

            LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                    new IntentFilter("pushNotification"));

            // Notifications already posted are cancelled once the user is back on the main screen.
            PushManager.cancelNotifications(getApplicationContext());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks this screen active both in the shared store and in the static isActive flag.
        MyApplication.getInstance().putValue(StorageKeys.mainActive, true);
        isActive = true;

        // Start of the visible period whose length onStop adds to the stored usage time.
        startTime = System.currentTimeMillis();


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the login dialog so it does not stay open past the stop.
        loginDialog.dismissDialog();

        // When the user has really left the app (no external link, app in background, network
        // available), campaign data is synced and screen stats are sent, both with "8".
        if (!launchingExternal) {
            if (PushManager.isAppInBackground(this) && NetworkUtils.isNetworkAvailable(this)) {

                new CampaignSyncTask(this, "8").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                new ScreenStatTask(this, "8").
                        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

        }

        MyApplication.getInstance().putValue(StorageKeys.mainActive, false);

        isActive = false;
        // The "youtubeFlag" store value must be a non-null Boolean because of the unboxing; a true
        // value is consumed here and skips the re-download flag, and otherwise the flag is set
        // only when the app is in the background.
        if (((Boolean) MyApplication.getInstance().getValue("youtubeFlag"))) {
            MyApplication.getInstance().putValue("youtubeFlag", false);
        } else {
            if (PushManager.isAppInBackground(getBaseContext())) {
                MyApplication.getInstance().putValue("redownloadData", true);
            }
        }

        // Whole seconds, rounded down by integer division; for example, 125,400 ms gives 125.
        long totalTime = (System.currentTimeMillis() - startTime) / 1000;
        AppUtils.addToStoredTime(getBaseContext(), totalTime);


        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
        }


        // Read by onResume to detect the return from this stop.
        wasStopped = true;

        MyApplication.getInstance().putValue(StorageKeys.block, false);
    }


    @Override
    public void onBackPressed() {
        // A popup is closed first, and the back press still goes on to the drawer or back-stack
        // handling below.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Leaving a screen above the home entry also returns the rankings button to opening the
        // rankings screen.
        if (fragmentManager.getBackStackEntryCount() > 1) {


            rankingsScrollAtTop = false;
        }


        // When the drawer is closed and only one back-stack entry (the home screen) is left, back
        // leaves the screen, as the default back does.
        if (drawerLayout.isDrawerOpen(8388611)) {
            // An open drawer closes first and the back stack is left alone.
            drawerLayout.closeDrawer(8388611);
        } else if (fragmentManager.getBackStackEntryCount() > 1) {

            // Pops the top entry, leaving the "HomeScreen" entry at the bottom.
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    public void logError(String error) {
        Log.d("error", error);
    }

    @Override
    public void onRefresh() {

        // Replaces the MainDrawerCreateListener of the previous call and resets the pending count.
        drawerLayout.removeDrawerListener(drawerCreateListener);
        // On the first call the field is null, which removeDrawerListener ignores.
        drawerLayout.addDrawerListener(drawerCreateListener = new MainDrawerCreateListener(this));
        pendingOpenCount = 0;
    }




    @Override
    public void onClick(View v) {
        // Handles the drawer header and the rankings button, the two views whose click listener
        // setupLayout sets to this activity.
        switch (v.getId()) {
            case R.id.navigation_header:

                v.startAnimation(clickAnimation);
                // The dialog is stored so that onResume can dismiss it; it receives drawerOpen,
                // the menu data and the fragment manager.
                navigationMenu = new LogoutDialog(this, drawerOpen, menuConfig, fragmentManager);

                navigationMenu.show();
                break;
            case R.id.rankings_button:

                // While rankingsScrollAtTop is false, a tap opens a new LeaguesFragment; once it
                // is true, a tap scrolls the stored list to the top, and nothing happens if no
                // list was stored.
                if (!rankingsScrollAtTop) {
                    v.startAnimation(clickAnimation);

                    fragmentManager = getSupportFragmentManager();
                    FragmentBackStackUtils.clearUnnamedBackStack(fragmentManager);

                    currentFragment = new LeaguesFragment();
                    MyApplication.getInstance().putValue("fragment", currentFragment);

                    FragmentTransaction transaction7 = fragmentManager.beginTransaction();
                    // The animations are set before the replace is added, so this transaction's
                    // replace uses them.
                    transaction7.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                    transaction7.addToBackStack(null);
                    transaction7.replace(R.id.fragment_main, currentFragment);
                    transaction7.commit();
                } else {
                    if (recyclerView != null) {

                        recyclerView.smoothScrollToPosition(0);
                    }

                }
                break;

        }
    }


}
