/*
 * Drives the main screen in Robolectric from the app's start against a local backend served
 * through AppDriver, whose main_data.xml each test may rewrite. A @Before step resets Glide's
 * singletons and saves the served file. The @After step writes the file back and restores the SDK
 * level, so edits and faked versions stay within one test. Tests start through startLoggedIn or
 * startAsGuest, both ending in shown, then act through tapMenu, tap and back, each of which lets
 * the looper run. Results are read from the fragment in fragment_main, from the started intents
 * and from the backend's stored records.
 */
package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.pushnotifications.MyFirebaseInstanceIDService;
import com.torsarel.municipal.pushnotifications.MyFirebaseMessagingService;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.OneQuizActivity;
import com.torsarel.municipal.ui.activities.SplashActivity;
import com.torsarel.municipal.ui.activities.YouTubeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.club.ui.NewsDetailFragment;
import app.club.ui.NewsFragment;
import app.club.ui.OddsFragment;
import app.club.ui.WebFragment;
import app.account2.AppUtils;
import app.account2.UserPrefs;
import campaign.model.Banner;
import ui.notification.NotificationType;

/**
 * The main screen: drawer menu, navigation, home screen, feeds, news detail, videos,
 * in-app browser, notification banner and push, driven from the app's start against the backend
 * replacement. The tall screen lets the drawer lay out every menu cell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainScreenTest {
    /**
     * Hands the cleanup after each test to AppDriver.finishAll.
     */
    @org.junit.After
    public void finishApp() {
        AppDriver.finishAll();
    }

    /**
     * Base URL of the served content files; news pages, icons and pictures are built on it.
     */
    private static final String FILES = "https://www.clubsite.example/esports/content/files/";
    /**
     * The real SDK level, saved so tests that fake an older one can put it back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private final AppDriver app = new AppDriver();
    /**
     * The served main data as read before the test; serve() writes it back after changes.
     */
    private String mainData;

    @Before
    public void saveServedData() throws Exception {
        // Glide's singletons outlive a test's Application here; fresh ones cache in this test's app.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        // Read before any test changes it, so restoreServedData can undo the change.
        mainData = new String(Files.readAllBytes(AppDriver.backendData("main_data.xml")), StandardCharsets.UTF_8);
    }

    @After
    public void restoreServedData() {
        // Runs even when a test fails midway, so the next test sees the original data and SDK
        // level.
        serve(mainData);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void drawerMenuShowsTheMainDataCellsWithTheirTermsAndATapOpensTheCell() {
        MainActivity main = startLoggedIn();
        openDrawer(main);

        View grid = main.findViewById(R.id.menu_sqare);
        // The grid must list every cell of the served main data in served order, each labelled
        // with its term.
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(Arrays.asList("HOME", "NEWS", "VIDEOS", "TICKETS", "LIVE SCORES", "ACADEMY", "PARTNERS",
                "SPORTS CENTRE", "HALL OF FAME", "AFFILIATES", "CHRONICLES", "INTERVIEWS", "CONTACT US", "HISTORY",
                "HONOURS", "STADIUM", "BOARD", "STAFF", "PLAYERS", "MANAGERS", "FACEBOOK", "TWITTER", "INSTAGRAM",
                "SPONSOR", "TITLES", "DAILY QUIZ", "PREDICTIONS", "MAGAZINE"), AppDriver.texts(grid));

        // Tapping a cell opens its fragment in the main container and closes the drawer.
        tap(find(grid, "NEWS"));
        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof NewsFragment);
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void everyMenuIdOpensItsScreenOrLinkAndBackReturnsAlongTheStack() {
        MainActivity main = startLoggedIn();
        // Each pair is a menu label and the fragment it must open. HONOURS and TITLES both open
        // PalmaresFragment.
        String[][] screens = {{"NEWS", "NewsFragment"}, {"VIDEOS", "VideoFragment"}, {"LIVE SCORES", "VellaRioFragment2"},
                {"ACADEMY", "AcademyFragment"}, {"PARTNERS", "PartnersFragment"}, {"SPORTS CENTRE", "CentroDeportivoFragment"},
                {"HALL OF FAME", "ScheduleFragment"}, {"AFFILIATES", "AffiliatesFragment"}, {"CHRONICLES", "StatsFragment"},
                {"INTERVIEWS", "ClubFragment"}, {"CONTACT US", "app.club.ui.HistoryFragment"},
                {"HISTORY", "app.info.fragments.HistoryFragment"}, {"HONOURS", "PalmaresFragment"},
                {"TITLES", "PalmaresFragment"}, {"STADIUM", "StadiumFragment"}, {"BOARD", "DirectivaFragment"},
                {"STAFF", "PersonalFragment"}, {"PLAYERS", "ProfileFragment"}, {"MANAGERS", "ManagersFragment"},
                {"PREDICTIONS", "PredictionsFragment"}, {"HOME", "NewsHomeFragment"}};
        for (String[] screen : screens) {
            tapMenu(main, screen[0]);
            Fragment shown = app.fragmentIn(R.id.fragment_main);
            // A name with a dot is compared with the full class name, since CONTACT US and HISTORY
            // open two HistoryFragment classes from different packages.
            String name = screen[1].contains(".") ? shown.getClass().getName() : shown.getClass().getSimpleName();
            assertEquals(screen[0], screen[1], name);
        }
        // These cells open links instead of screens: each starts an intent for the cell's URL
        // carrying the custom tabs session extra.
        String[][] links = {{"TICKETS", "tickets"}, {"FACEBOOK", "facebook"}, {"TWITTER", "twitter"},
                {"INSTAGRAM", "instagram"}, {"SPONSOR", "sponsor"}, {"MAGAZINE", "magazine"}};
        for (String[] link : links) {
            tapMenu(main, link[0]);
            Intent tab = nextStarted();
            assertEquals(link[0], "https://www.clubsite.example/" + link[1], String.valueOf(tab.getData()));
            assertTrue(link[0], tab.hasExtra("android.support.customtabs.extra.SESSION"));
        }
        // The quiz cell starts OneQuizActivity rather than showing a fragment.
        tapMenu(main, "DAILY QUIZ");
        assertEquals(OneQuizActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.rankings_button).performClick();
        app.run(300);
        assertEquals("LeaguesFragment", app.fragmentIn(R.id.fragment_main).getClass().getSimpleName());

        // Back walks the stack from the detail to the news list, then to home rather than the
        // standings opened before NEWS. Back from home finishes the activity.
        tapMenu(main, "NEWS");
        tap(find(feedList(main), "Injury update"));
        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof NewsDetailFragment);
        back(main);
        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof NewsFragment);
        back(main);
        assertEquals("NewsHomeFragment", app.fragmentIn(R.id.fragment_main).getClass().getSimpleName());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeScreenShowsTopNewsLatestNewsMatchWidgetOddsAndFooterBanner() {
        // Top news must be dated today, so the served dates are rewritten before the start.
        serveNewsOfToday();
        MainActivity main = startLoggedIn();

        ViewPager pager = main.findViewById(R.id.flipper);
        // The pager shows four pages with the most read news first, and it turns to the second
        // page by itself within six seconds.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("the most read news first", "Municipal wins the derby", AppDriver.texts(pager).get(0));
        assertTrue(app.runUntil(() -> pager.getCurrentItem() == 1, 6000));
        // The latest news list carries the Ad row between its two news items.
        assertEquals(Arrays.asList("Tickets on sale for the next match", "Ad", "Stadium works finished"),
                AppDriver.texts(main.findViewById(R.id.recylerViewNewsItems)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_picture).getVisibility());

        WebView widget = main.findViewById(R.id.wvWeb);
        // The match widget loads the sports service page for the served match.
        assertTrue(shadowOf(widget).getLastLoadedUrl().startsWith("https://service.example/esports/service/sportsradar.php?key=YOUR_API_KEY&wn=2&match="));
        // A touch-down and a touch-up 60 ms apart at one point count as a tap, which opens the
        // match centre for match 9001.
        long now = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 5, 5, 0));
        app.run(300);
        Fragment centre = app.fragmentIn(R.id.fragment_main);
        assertTrue(centre instanceof OddsFragment);
        assertEquals("9001", centre.getArguments().getString("matchID"));

        // Back at home, the odds button opens the bet dialog, and its game button shows a form
        // with the league name and the bet on Municipal.
        back(main);
        main.findViewById(R.id.home_odd_button).performClick();
        app.run(300);
        assertNotNull("the bet flow opens its dialog", app.dialog());
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
        List<String> form = AppDriver.texts(app.dialog().getWindow().getDecorView());
        assertTrue(form.toString(), form.containsAll(Arrays.asList("Liga Nacional", "Bet on Municipal")));
    }

    @Test
    public void newsAndVideoFeedsShowTheirRowsUnderTheTermsTitle() {
        MainActivity main = startAsGuest();

        // A guest reaches the same feeds.
        tapMenu(main, "NEWS");
        List<String> news = AppDriver.texts(main.findViewById(R.id.fragment_main));
        // The first text of each feed is its title, taken from the served terms.
        assertEquals("News", news.get(0));
        assertTrue(news.containsAll(Arrays.asList("Match report: Municipal 2 - 1 Antigua", "Injury update", "Women team news")));
        // Row view types in order. Compared with the AdMob-off test, the type 8 row is the one
        // that disappears when google_admob_status is 0.
        assertEquals(Arrays.asList(1, 8, 1, 3, 1, 4), rowTypes(feedList(main)));

        tapMenu(main, "VIDEOS");
        List<String> videos = AppDriver.texts(main.findViewById(R.id.fragment_main));
        assertEquals("Video", videos.get(0));
        assertTrue(videos.containsAll(Arrays.asList("Goals of the week", "Interview with the coach")));
        assertEquals(Arrays.asList(1, 5, 1), rowTypes(feedList(main)));
    }

    @Test
    public void newsDetailShowsTheArticleCountsTheReadAndSharesItsImage() {
        serveNewsOfToday();
        MainActivity main = startLoggedIn();
        // Read count of news 5 on the server before the article is opened.
        int before = readCount("5");

        // Opening the article shows its header, loads its HTML page and raises the server's read
        // count by exactly one.
        tap(find(main.findViewById(R.id.recylerViewNewsItems), "Tickets on sale for the next match"));
        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof NewsDetailFragment);
        assertEquals("Tickets on sale for the next match", ((TextView) main.findViewById(R.id.web_header)).getText().toString());
        assertEquals(FILES + "news5.html", shadowOf((WebView) main.findViewById(R.id.wvNewsDescription)).getLastLoadedUrl());
        assertTrue(app.runUntil(() -> readCount("5") == before + 1, 5000));

        // Sharing waits until a value is stored under the file key. The share then goes through a
        // chooser carrying a JPEG stream from the app's file provider.
        assertTrue(app.runUntil(() -> MyApplication.getInstance().getValue("file") != null, 5000));
        main.findViewById(R.id.share_icon).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals("com.torsarel.municipal.fileprovider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        back(main);
        ViewPager pager = main.findViewById(R.id.flipper);
        // A tap on a top news page's background picture opens that article too.
        View page = (View) find(pager, "Municipal wins the derby").getParent();
        tap(page.findViewById(R.id.ivHomeBackground));
        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof NewsDetailFragment);
        assertEquals("Municipal wins the derby", ((TextView) main.findViewById(R.id.web_header)).getText().toString());
    }

    @Test
    public void aVideoRowPlaysItsVideoInYouTubeActivityAfterThePrerollOnEveryThirdRow() {
        MainActivity main = startLoggedIn();
        tapMenu(main, "VIDEOS");

        // The first video row goes through the campaign library's preroll activity, which is
        // passed the YouTube id.
        tap(find(feedList(main), "Goals of the week"));
        Intent preroll = nextStarted();
        assertEquals("com.dorberel.activities.YoutubeActivity", preroll.getComponent().getClassName());
        assertEquals("vid21abc", preroll.getStringExtra("youtubeUrl"));

        // The next row opens YouTubeActivity directly, which plays its id once the looper has run.
        tap(find(feedList(main), "Interview with the coach"));
        Activity player = app.followStarted();
        assertTrue(player instanceof YouTubeActivity);
        assertEquals("vid22abc", player.getIntent().getStringExtra("KEY_VIDEO_ID"));
        app.run(500);
        assertTrue(app.screenTexts().contains("YouTube video vid22abc playing"));

        // a preroll count of 0 turns the preroll off
        ((List<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner)).get(0).setPrerollBetweenCount("0");
        // The change to the first stored banner takes effect at once, so the same row now skips
        // the preroll.
        tap(find(feedList(main), "Goals of the week"));
        assertEquals(YouTubeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void belowApi24AMenuLinkOpensTheInAppBrowserWithItsButtons() {
        MainActivity main = startLoggedIn();
        // SDK_INT is faked as 23 only for the tap that builds the link screen, then restored.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        tapMenu(main, "TICKETS");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);

        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof WebFragment);
        WebView web = main.findViewById(R.id.wvWeb);
        assertEquals("https://www.clubsite.example/tickets", shadowOf(web).getLastLoadedUrl());
        // Two history entries and a finished page make going back possible, which shows the back
        // arrow and hides the progress bar.
        shadowOf(web).pushEntryToHistory("https://www.clubsite.example/tickets");
        shadowOf(web).pushEntryToHistory("https://www.clubsite.example/tickets/seats");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.clubsite.example/tickets/seats");
        assertEquals(View.GONE, main.findViewById(R.id.progress_web).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivArrowBack).getVisibility());

        // Each browser button calls its WebView method once, and afterwards the progress bar is
        // shown again.
        main.findViewById(R.id.ivArrowBack).performClick();
        main.findViewById(R.id.ivArrowForward).performClick();
        main.findViewById(R.id.ivArrowRefresh).performClick();
        main.findViewById(R.id.ivArrowStop).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_web).getVisibility());
    }

    @Test
    public void offlineTheQuizCellShowsTheNetworkBannerWhichThenHides() {
        MainActivity main = startLoggedIn();
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the quiz cell starts nothing. The notification layout shows the
        // network message instead and hides itself within three seconds.
        shadowOf(network).setActiveNetworkInfo(null);

        tapMenu(main, "DAILY QUIZ");
        assertEquals(null, nextStarted());
        assertEquals(View.VISIBLE, main.notificationLayout.getVisibility());
        assertTrue(AppDriver.texts(main.notificationLayout).contains("Network problem. Check your internet connection."));
        assertTrue(app.runUntil(() -> main.notificationLayout.getVisibility() == View.GONE, 3000));
    }

    @Test
    public void pushTokenIsRegisteredTheTopicSubscribedAndAMessageShowsANotificationThatOpensTheApp() throws Exception {
        // Unsubscribing first means the later topic check can only pass if the app subscribes
        // again.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("global");
        MyFirebaseInstanceIDService ids = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        ids.onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Token records already stored for this token, so the next check can see exactly one more.
        int sent = count("token", "|" + token);

        MainActivity main = startLoggedIn();
        // The start sends the token once, prefixed with the device id, and stores a beginpush
        // record with value 7.
        assertTrue(app.runUntil(() -> count("token", "|" + token) == sent + 1, 5000));
        assertTrue(count("token", UserPrefs.getDeviceId(main) + "|" + token) > 0);
        assertTrue("begun with notifications allowed (7)", count("beginpush", UserPrefs.getDeviceId(main) + "|7") > 0);
        // By the time a second refresh has run, the app must be subscribed to the global topic.
        ids.onTokenRefresh();
        app.run(100);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));

        // A data-only message with title, text, picture URL and timestamp. The notification must
        // copy the first two, carry the downloaded picture and use the timestamp, read in the
        // local zone, as its time.
        Map<String, String> data = new HashMap<>();
        data.put("title", "Match day");
        data.put("message", "Kick-off at 18:00");
        data.put("imageUrl", FILES + "news1_320.png");
        data.put("timestamp", "2026-12-15 18:00:00");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data, null));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Match day", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kick-off at 18:00", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull("the picture was downloaded", shown.extras.get(Notification.EXTRA_PICTURE));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-15 18:00:00").getTime(), shown.when);

        // The notification opens the splash screen. Following it reaches the main screen and
        // records another beginpush, but does not send the unchanged token again.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        int begunOnce = count("beginpush", "|7");
        app.open(open);
        assertNotNull(app.waitFor(MainActivity.class, 20000));
        assertTrue(app.runUntil(() -> count("beginpush", "|7") > begunOnce, 5000));
        app.run(300);
        assertEquals("an unchanged token is not sent again", sent + 1, count("token", "|" + token));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void menuType2Style1Square0ExpandsACellsEntriesInAGrid() {
        // Menu type 2 with style 1 and no scrolling subrows puts the cells in the square grid.
        checkMenuLayout("2", "1", "0", R.id.menu_sqare);
    }

    @Test
    public void menuType2Style1Square1ExpandsACellsEntriesInAStrip() {
        // With subrow_scroll 1 the same menu uses the menu_sqare_p container.
        MainActivity main = checkMenuLayout("2", "1", "1", R.id.menu_sqare_p);
        // a cell tapped after a strip has opened, which rebuilds the cells, opens its screen once
        openDrawer(main);
        tap(find(main.findViewById(R.id.menu_sqare_p), "ACADEMY"));
        // A single back that returns to home shows that NEWS was pushed once, not once per rebuilt
        // cell.
        tap(find(main.findViewById(R.id.menu_sqare_p), "NEWS"));
        back(main);
        assertEquals("NewsHomeFragment", app.fragmentIn(R.id.fragment_main).getClass().getSimpleName());
    }

    @Test
    public void menuType1Style1ListsTheCellsAndExpandsTheirEntries() {
        // Menu type 1 lists the cells in menu_list.
        checkMenuLayout("1", "1", "0", R.id.menu_list);
    }

    @Test
    public void menuType2Style2OpensACellsEntriesInAPopupGrid() {
        // Style 2 shows the tapped cell's entries in recycleView, titles the screen with the
        // cell's label and keeps blur_screen hidden.
        MainActivity main = checkMenuLayout("2", "2", "0", R.id.recycleView);
        assertEquals("ACADEMY", ((TextView) main.findViewById(R.id.screen_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.blur_screen).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.recycleView).getVisibility());
    }

    @Test
    public void feedsShowOnlyTheirPagesBannersAndNoAdRowsWhenAdMobIsOff() {
        // With AdMob off, the news feed loses its type 8 row and the videos feed is unchanged.
        serve(mainData.replace("google_admob_status=\"1\"", "google_admob_status=\"0\""));
        MainActivity main = startLoggedIn();
        tapMenu(main, "NEWS");
        assertEquals(Arrays.asList(1, 1, 3, 1, 4), rowTypes(feedList(main)));
        tapMenu(main, "VIDEOS");
        assertEquals(Arrays.asList(1, 5, 1), rowTypes(feedList(main)));
    }

    @Test
    public void theBannerSlidesInShowsItsTypeAndHidesAfterItsDisplayTime() {
        MainActivity main = startLoggedIn();
        ViewGroup container = main.notificationLayout;
        // The container is made visible by hand, so the checks read the banner's own visibility.
        container.setVisibility(View.VISIBLE);

        // The slides finish at once under Robolectric, so the banner shows for its display time only.
        AppUtils.showAdBanner(NotificationType.SUCCESS, main, "Saved", 120L, 14, container, 2000, 500);
        // The banner just added is the container's last child.
        View banner = container.getChildAt(container.getChildCount() - 1);
        // Timeline of a success banner with a 2000 ms display time: visible at 100 ms and at 1900
        // ms, gone at 2200 ms.
        idle(100);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Success uses the green notification colour, and error uses the red one.
        assertEquals(ContextCompat.getColor(main, R.color.gf_notification_green), ((ColorDrawable) banner.getBackground()).getColor());
        assertTrue(AppDriver.texts(banner).contains("Saved"));
        idle(1800);
        assertEquals(View.VISIBLE, banner.getVisibility());
        idle(300);
        assertEquals("hidden after the 2000 ms passed, not the default 2500", View.GONE, banner.getVisibility());

        AppUtils.showAdBanner(NotificationType.ERROR, main, "Failed", 120L, 14, container, 2000, 500);
        View error = container.getChildAt(container.getChildCount() - 1);
        idle(100);
        assertEquals(ContextCompat.getColor(main, R.color.gf_notification_red), ((ColorDrawable) error.getBackground()).getColor());
        // A tap hides the error banner within 100 ms instead of after its full display time.
        error.performClick();
        idle(100);
        assertEquals("a tap hides it early", View.GONE, error.getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** A new user logged in as the e-mail login stores it, then the app started until the home screen shows. */
    private MainActivity startLoggedIn() {
        // The nickname gets nanoTime modulo 100000 as a suffix, a number from 0 to 99999.
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "nick" + System.nanoTime() % 100000);
        app.start();
        return shown(app.waitFor(MainActivity.class, 20000));
    }

    private MainActivity startAsGuest() {
        app.start();
        Activity guest = app.waitFor(GuestActivity.class, 20000);
        // The profile row takes the guest into the main screen.
        guest.findViewById(R.id.rl_profile).performClick();
        return shown(app.waitFor(MainActivity.class, 5000));
    }

    private MainActivity shown(Activity main) {
        assertTrue(main instanceof MainActivity);
        // The saved main data is served again once the start is through, so a change served before
        // the start only applies to the start's loading.
        serve(mainData);
        // Waits up to three seconds for a fragment in the main container, then lets the looper
        // run.
        app.runUntil(() -> app.fragmentIn(R.id.fragment_main) != null, 3000);
        app.run(300);
        return (MainActivity) main;
    }

    private static void serve(String data) {
        AppDriver.writeBackendData("main_data.xml", data);
    }

    /** The home news dated today, so each one is a top news whatever day the test runs. */
    private void serveNewsOfToday() {
        // Locale.US keeps the date in ASCII digits, in the yyyy-MM-dd form that the regex below
        // matches.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Only the homePage section is rewritten, and every newsDate inside it becomes today.
        String home = mainData.substring(mainData.indexOf("<homePage>"), mainData.indexOf("</homePage>"));
        serve(mainData.replace(home, home.replaceAll("<newsDate>[0-9-]+</newsDate>", "<newsDate>" + today + "</newsDate>")));
    }

    /**
     * Serves a menu header of the given type, style and square style, with Stadium and Board as
     * entries of the Academy cell; then checks that only the layout's container shows the cells,
     * that Academy opens its entries and that an entry opens its screen.
     */
    private MainActivity checkMenuLayout(String type, String style, String square, int containerId) {
        // Two entries with the terms menu160 and menu170, shown on screen as Stadium and Board.
        String entries = "<subMenuCell><index>160</index><term>menu160</term><icon_url>" + FILES + "icon160.png</icon_url><icon_url_ts>1</icon_url_ts></subMenuCell>"
                + "<subMenuCell><index>170</index><term>menu170</term><icon_url>" + FILES + "icon170.png</icon_url><icon_url_ts>1</icon_url_ts></subMenuCell>";
        // Three replacements: the menu type and dialog style, the subrow scrolling, and the
        // entries placed in the cell that ends just before cell 70.
        serve(mainData.replace("<menu_type>2</menu_type><menu_dialog>1</menu_dialog>",
                        "<menu_type>" + type + "</menu_type><menu_dialog>" + style + "</menu_dialog>")
                .replace("<subrow_scroll>0</subrow_scroll>", "<subrow_scroll>" + square + "</subrow_scroll>")
                .replace("</menuCell><menuCell><index>70</index>", entries + "</menuCell><menuCell><index>70</index>"));
        MainActivity main = startLoggedIn();
        openDrawer(main);
        // Only the chosen container may be visible; the other three must be gone.
        for (int id : new int[] {R.id.menu_list, R.id.menu_sqare, R.id.menu_sqare_p, R.id.recycleView}) {
            assertEquals(id == containerId ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
        View menu = main.findViewById(containerId);
        // The first six labels are top-level cells, and Board must not appear until Academy is
        // opened.
        assertEquals(Arrays.asList("HOME", "NEWS", "VIDEOS", "TICKETS", "LIVE SCORES", "ACADEMY"), AppDriver.texts(menu).subList(0, 6));
        assertFalse(AppDriver.texts(menu).contains("Board"));

        // Tapping Academy keeps the home screen and reveals its entries.
        tap(find(menu, "ACADEMY"));
        assertEquals("Academy opens its entries, not its screen", "NewsHomeFragment",
                app.fragmentIn(R.id.fragment_main).getClass().getSimpleName());
        // The entries show either in a popup window or inside the menu itself, depending on the
        // layout, and Board must open DirectivaFragment.
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View shown = popup != null && popup.isShowing() ? popup.getContentView() : menu;
        assertTrue(AppDriver.texts(shown).containsAll(Arrays.asList("Stadium", "Board")));
        tap(find(shown, "Board"));
        assertEquals("DirectivaFragment", app.fragmentIn(R.id.fragment_main).getClass().getSimpleName());
        return main;
    }

    private void openDrawer(Activity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // 400 ms let the drawer finish opening.
        app.run(400);
    }

    /** Opens the drawer and taps the cell with this label in the menu shown. */
    private void tapMenu(Activity main, String label) {
        openDrawer(main);
        // The cell is taken from the first visible container holding the label; later containers
        // do not replace it.
        View cell = null;
        for (int id : new int[] {R.id.menu_list, R.id.menu_sqare, R.id.menu_sqare_p, R.id.recycleView}) {
            View menu = main.findViewById(id);
            cell = cell == null && menu.getVisibility() == View.VISIBLE ? find(menu, label) : cell;
        }
        tap(cell);
    }

    /** Taps a view as a finger would: its nearest clickable ancestor, or its row in a list. */
    private void tap(View view) {
        assertNotNull(view);
        View target = view;
        // Climbs until a view has a click listener or sits directly in a list. A list row with no
        // listener of its own is clicked through the list, using its position and item id.
        while (!target.hasOnClickListeners() && !(target.getParent() instanceof AbsListView)) {
            target = (View) target.getParent();
        }
        if (target.hasOnClickListeners()) {
            target.performClick();
        } else {
            AbsListView list = (AbsListView) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        }
        // 400 ms let the click's work finish.
        app.run(400);
    }

    private void back(Activity main) {
        main.onBackPressed();
        app.run(400);
    }

    /** The first shown view with exactly this text. */
    private static View find(View view, String text) {
        // Hidden subtrees are skipped entirely. A match needs the exact text, and the depth-first
        // search stops at the first hit.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The feed list shown in the main container. */
    private static RecyclerView feedList(Activity main) {
        // Breadth-first over the main container, so the outermost RecyclerView is returned, not
        // one nested inside a row.
        List<View> open = new ArrayList<>(Arrays.asList((View) main.findViewById(R.id.fragment_main)));
        while (!(open.get(0) instanceof RecyclerView)) {
            View view = open.remove(0);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                open.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return (RecyclerView) open.get(0);
    }

    /** The view types of the list's rows, in order. */
    private static List<Integer> rowTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Asks the adapter directly, so rows not laid out on screen count as well.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private Intent nextStarted() {
        // Takes the next started intent off Robolectric's queue; the result is null when none is
        // left.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running every task that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many records the backend stored under a name contain the text. */
    private static int count(String name, String text) {
        // Counts the lines of the backend state that contain the text anywhere. With lines of the
        // form deviceId|token, "|" + token matches each record of that token.
        return (int) Arrays.stream(AppDriver.backendState(name).split("\n")).filter(line -> line.contains(text)).count();
    }

    /** The backend's read count of a news id (0 before the first read). */
    private static int readCount(String newsId) {
        int n = 0;
        for (String line : AppDriver.backendState("readnews").split("\n")) {
            if (line.startsWith(newsId + "|")) {
                n = Integer.parseInt(line.substring(newsId.length() + 1));
            }
        }
        return n;
    }
}
