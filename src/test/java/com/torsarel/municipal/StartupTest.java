/*
 * Starts the app from its splash screen with AppDriver under Robolectric and checks where the
 * start leads: a first launch, a logged-in user, no network, a locked config, a missing terms
 * file, a return after stop, and a reload after time in the background. Network state is set on
 * the shadowed ConnectivityManager by online. Served files are changed through serve, which
 * records them so restoreServedData copies the backend's own versions back after each test. The
 * second half calls TermsParser, CampaignParser and FeedXmlHandler directly through load and
 * checks what they store in MyApplication. aged rewrites the news dates so the age-based rules do
 * not depend on the day the test runs.
 */
package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.Badge;
import app.data.model.CategoryTerm;
import app.data.model.FeedEntry;
import app.data.model.Option;
import app.data.model.Profile;
import app.data.parsers.FeedXmlHandler;
import app.data.parsers.TermsParser;
import campaign.parse.CampaignParser;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.fragments.home_swipe.NewsHomeFragment;
import com.tordebex.pojo.MenuCatalog;
import com.tordebex.pojo.MenuData;
import com.tordebex.pojo.MenuSection;

/**
 * The app's start (config load, routing, no internet / no data / protect dialog, reload),
 * driven from SplashActivity against the backend replacement; then the parser rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @org.junit.After
    public void finishApp() {
        // Ends every activity so no screen or poll from one test reaches the next.
        AppDriver.finishAll();
    }

    /**
     * A file may appear twice in this list. Copying it back twice is harmless.
     */
    private final List<String> changedData = new ArrayList<>();

    /** Served data files a test changed are put back from the backend's own data folder. */
    @After
    public void restoreServedData() throws Exception {
        for (String file : changedData) {
            // REPLACE_EXISTING covers both a changed file and a deleted one, since the copy also
            // creates a missing target.
            Files.copy(Paths.get("stubs/server/data", file), AppDriver.backendData(file),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private void serve(String file, String content) {
        // The file is recorded before writing, so it is restored even if the write fails partway.
        changedData.add(file);
        AppDriver.writeBackendData(file, content);
    }

    private static String data(String file) throws Exception {
        // Reads the backend's own copy, not the served file, so edits start from unchanged content
        // even after an earlier change.
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8);
    }

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what "offline" means to the app. Online is a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void clickRetry(Dialog dialog) {
        dialog.findViewById(R.id.retry_picture).performClick();
    }

    private static boolean nothingStarted() {
        // No pending start intent means the splash has not routed anywhere.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null;
    }

    // ---- the jobs, from the app's start ----

    @Test
    public void firstLaunchLoadsTheConfigChecksTheDeviceInAndEndsInGuest() {
        AppDriver app = new AppDriver();
        app.start();
        Activity guest = app.waitFor(GuestActivity.class, 20000);
        assertNotNull("a first launch goes to the guest screen", guest);
        app.run(500);
        // the guest screen's texts come from the terms file the start loaded
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("Sign up with e-mail"));
        String deviceId = UserPrefs.getDeviceId(guest);
        // "0" is the stored id before any check-in. The locked-config test relies on the same
        // value.
        assertNotEquals("the device id add_user.php handed out is stored", "0", deviceId);
        // The backend records each device id it handed out followed by "|".
        assertTrue(AppDriver.backendState("add_user").contains(deviceId + "|"));
    }

    @Test
    public void loggedInUserEndsInMainWithTheHomeScreen() {
        // Logging in before the start makes the start find a signed-in user and route to
        // MainActivity.
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "nick1");
        AppDriver app = new AppDriver();
        app.start();
        assertNotNull(app.waitFor(MainActivity.class, 20000));
        app.run(1500);
        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof NewsHomeFragment);
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("Municipal wins the derby"));
        assertNotNull(app.activity().findViewById(R.id.drawer_layout));
    }

    @Test
    public void offlineShowsNoInternetAndRetryMovesOnOnceOnline() {
        // Going offline before the start makes the very first load meet no network.
        online(false);
        AppDriver app = new AppDriver();
        app.start();
        app.run(1000);
        Dialog dialog = app.dialog();
        assertNotNull(dialog);
        assertTrue(app.screenTexts().contains("Sin conexi\u00f3n a internet"));
        clickRetry(dialog);
        app.run(1000);
        // A retry while still offline keeps the same dialog up and starts nothing.
        assertTrue("still offline: the dialog stays", dialog.isShowing());
        assertTrue(nothingStarted());
        online(true);
        clickRetry(dialog);
        // The same dialog's retry, once online, loads and routes on, and the dialog is dismissed.
        assertNotNull(app.waitFor(GuestActivity.class, 20000));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockedConfigShowsTheProtectDialogAndGoesNoFurther() throws Exception {
        // Swaps the two maintenance flags. The replace depends on the exact served text of both
        // tags.
        String locked = data("main_data.xml").replace(
                "<app_maintenance>0</app_maintenance><app_maintenance_off_android>1</app_maintenance_off_android>",
                "<app_maintenance>1</app_maintenance><app_maintenance_off_android>0</app_maintenance_off_android>");
        serve("main_data.xml", locked);
        AppDriver app = new AppDriver();
        app.start();
        assertTrue(app.runUntil(() -> app.dialog() != null, 15000));
        // Restoring as soon as the dialog shows lets the next 3 s prove the app stays blocked even
        // with an unlocked file now served.
        restoreServedData();
        assertEquals("the serverIssue term", "[Server problem.]", app.screenTexts().toString());
        app.run(3000);
        assertTrue("the app goes no further", nothingStarted());
        assertTrue(app.dialog() != null && app.screenTexts().contains("Server problem."));
        // The id is still "0", so the device check-in never ran.
        assertEquals("no device check-in", "0", UserPrefs.getDeviceId(app.activity()));
    }

    @Test
    public void configNotLoadedShowsNoDataAndRetryLoadsAgain() throws Exception {
        // Recorded before the delete so @After restores the file even if the test fails.
        changedData.add("terms_ES.xml");
        Files.delete(AppDriver.backendData("terms_ES.xml"));
        AppDriver app = new AppDriver();
        app.start();
        assertTrue(app.runUntil(() -> app.dialog() != null, 15000));
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("Sin datos disponibles."));
        Dialog dialog = app.dialog();
        // The file is back before retry is tapped, so the retry's reload can succeed.
        restoreServedData();
        assertTrue(nothingStarted());
        clickRetry(dialog);
        assertNotNull(app.waitFor(GuestActivity.class, 20000));
    }

    @Test
    public void splashComingBackAfterStopLoadsAndMovesOn() {
        online(false);
        AppDriver app = new AppDriver();
        app.start();
        app.run(1000);
        // The splash is stopped while offline. Going online while it is stopped must start
        // nothing.
        app.controller.pause().stop();
        online(true);
        app.run(1000);
        assertTrue("nothing loads while the splash is stopped", nothingStarted());
        // The load resumes only when the splash comes back to the foreground.
        app.controller.restart().start().resume();
        assertNotNull(app.waitFor(GuestActivity.class, 20000));
    }

    @Test
    public void mainScreenReloadsAfterTheAppWasInTheBackground() throws Exception {
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "nick1");
        AppDriver app = new AppDriver();
        app.start();
        Activity main = app.waitFor(MainActivity.class, 20000);
        app.run(1500);
        assertTrue(app.screenTexts().contains("Stadium works finished"));
        // the host's part of going to the background: no process of the app in the foreground
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // An empty process list while pausing and stopping makes the app look as if it went to the
        // background. The real list is put back right after.
        shadowOf(am).setProcesses(new ArrayList<>());
        app.controller.pause().stop();
        shadowOf(am).setProcesses(processes);
        // Changed news text shows that the reload fetched data again instead of reusing what it
        // had.
        serve("main_data.xml", data("main_data.xml").replace("Stadium works finished", "Stadium reopens"));
        app.controller.restart().start().resume();
        assertTrue(app.runUntil(() -> app.screenTexts().contains("Stadium reopens"), 15000));
        assertTrue(app.fragmentIn(R.id.fragment_main) instanceof NewsHomeFragment);
    }

    // ---- the rules the start rests on: the parsers, called as InitTask calls them ----

    private static FeedXmlHandler load(String terms, String mainData) throws Exception {
        // Each parser gets its own buffer of the text and stores into MyApplication, so a later
        // load overwrites what an earlier one stored.
        new TermsParser().parse(new StringBuffer(terms));
        MyApplication.getInstance().putValue(StorageKeys.banner,
                new CampaignParser().parseCampaigns(new StringBuffer(mainData)));
        FeedXmlHandler handler = new FeedXmlHandler(RuntimeEnvironment.getApplication());
        handler.parse(new StringBuffer(mainData));
        return handler;
    }

    private static Object stored(String key) {
        return MyApplication.getInstance().getValue(key);
    }

    /** Sets each news entry's date and time to the given hours ago (others: 30 days ago). */
    private static String aged(String mainData, Map<Integer, Integer> hoursAgo) {
        // The pattern holds the literal closing date tag and opening time tag, so one format call
        // writes both the date and the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'</newsDate><newsTime>'HH:mm:ss");
        // Group 1 is the news id. The match stops before the time's closing tag, so only the date
        // and time values are replaced.
        Matcher m = Pattern.compile("<newsID>(\\d+)</newsID><newsDate>[^<]*</newsDate><newsTime>[^<]*")
                .matcher(mainData);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // Ids not in the map get 720 hours, which is 30 days. For example, Map.of(4, 1) dates
            // news 4 one hour ago.
            int hours = hoursAgo.getOrDefault(Integer.parseInt(m.group(1)), 720);
            m.appendReplacement(out, "<newsID>" + m.group(1) + "</newsID><newsDate>"
                    + format.format(new Date(System.currentTimeMillis() - hours * 3600000L)));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Drops the first picture of a news entry (the served entries have four each). */
    private static String threePictures(String mainData, int newsId) {
        // The reluctant .*? removes only the first prevPicture after that id, and $1 keeps
        // everything before it. Because . does not match line breaks, the match stays on one line.
        return mainData.replaceFirst("(<newsID>" + newsId + "</newsID>.*?)<prevPicture [^>]*/>", "$1");
    }

    private static List<Integer> newsIds(String key) {
        List<Integer> ids = new ArrayList<>();
        for (FeedEntry e : (ArrayList<FeedEntry>) stored(key)) {
            // Only entries of kind "1" are counted as news. Other kinds are skipped.
            if ("1".equals(e.getKind())) {
                ids.add(e.getNewsId());
            }
        }
        return ids;
    }

    private static List<String> menuCells(MenuData menu) {
        List<String> cells = new ArrayList<>();
        for (MenuCatalog row : menu.getSectionMap().values()) {
            for (MenuSection cell : row.getSections()) {
                cells.add(cell.getTitle());
            }
        }
        return cells;
    }

    @Test
    public void termsParserStoresEachMapAndKeepsTheOldOnesWhenTheFileIsBroken() throws Exception {
        new TermsParser().parse(new StringBuffer("<meritum><TeamIconURL url=\"https://icons.example/t/\"/>"
                + "<Term term_id=\"retryTxt\" title=\"Retry\" term=\"Try again\"/>"
                + "<Team team_id=\"12\" name=\"Municipal\" short_name=\"MUN\" photo_url=\"https://p.example/12.png\"/>"
                + "<Tournament tournament_id=\"5\" name=\"Liga Nacional\"/><TourUnique TourUID=\"100\" name=\"Apertura\"/>"
                + "<Category category_id=\"1\" name=\"Guatemala\"/></meritum>"));
        // A reference to the stored map is kept so the broken parse can be checked to leave this
        // same object in place.
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) stored("appTerms");
        assertEquals("Retry", terms.get("retryTxt").getTitle());
        assertEquals("Try again", terms.get("retryTxt").getText());
        Profile team = ((LinkedHashMap<String, Profile>) stored("teamTerms")).get("12");
        assertEquals("Municipal|MUN|https://p.example/12.png|", team.getName() + "|" + team.getShortName() + "|"
                + team.getPhotoUrl() + "|" + team.getAvatarUrl());
        assertEquals("Liga Nacional", ((LinkedHashMap<String, Option>) stored("tournamentTerms")).get("5").getText());
        Badge unique = ((LinkedHashMap<String, Badge>) stored("tournamentUnique")).get("100");
        assertEquals("Apertura", unique.getTitle());
        // The count is taken from the TourUID value 100.
        assertEquals(100, unique.getCount());
        assertEquals("Guatemala", ((LinkedHashMap<String, CategoryTerm>) stored("teamCategory")).get("1").getName());
        assertEquals("https://icons.example/t/", stored("teamIconURL"));

        try {
            // The text has no closing meritum tag, so it cannot parse.
            new TermsParser().parse(new StringBuffer("<meritum><Term term_id=\"retryTxt\" title=\"X\" term=\"X\"/>"));
            fail("a broken terms file throws, so InitTask reports no data");
        } catch (Exception expected) {
            // Identity, not equality: the map stored before the failure is still the one stored.
            assertTrue(terms == stored("appTerms"));
            assertEquals("Try again", terms.get("retryTxt").getText());
        }
    }

    @Test
    public void newsWithFewerThanFourPicturesAreLeftOutOfEachFeed() throws Exception {
        // Every news entry is dated 30 days ago, so no age rule changes which entries appear.
        String main = aged(data("main_data.xml"), new LinkedHashMap<>());
        // News 2, 22 and 31 are left with three pictures each.
        main = threePictures(threePictures(threePictures(main, 2), 22), 31);
        load(data("terms_ES.xml"), main);
        // Each feed loses exactly its reduced entry: 2 from home, 22 from the video feed, 31 from
        // news.
        assertEquals(List.of(1, 3, 4, 5, 6), newsIds("homeScreenArrayList"));
        assertEquals(List.of(21), newsIds("homeYoutubeFeed"));
        assertEquals(List.of(32, 33), newsIds("newsFeed"));
    }

    @Test
    public void menuCellsAreDroppedWhenUnknownOrWhatTheyOpenIsMissing() throws Exception {
        String main = aged(data("main_data.xml"), new LinkedHashMap<>());
        List<String> served = menuCells(load(data("terms_ES.xml"), main).getMenuData());
        // Checks first that the served menu holds every cell the changes below should drop.
        assertTrue(served.containsAll(List.of("1", "10", "20", "240", "620", "850")));

        // The added index 999 is never expected, because cells with unknown indexes are dropped.
        // The sponsor loses its name and the quiz timestamp becomes 0.
        main = main.replaceFirst("<menuRow>", "<menuRow><menuCell><index>999</index><term>menu999</term></menuCell>")
                .replace("name=\"Sponsor Bet\"", "name=\"\"")
                .replace("<dim_quiz_timestamp>1</dim_quiz_timestamp>", "<dim_quiz_timestamp>0</dim_quiz_timestamp>");
        // With 31, 32 and 33 all reduced, the news feed is empty, which is why cell 10 is dropped.
        for (int id : new int[] {31, 32, 33}) {
            main = threePictures(main, id);
        }
        MenuData menu = load(data("terms_ES.xml"), main).getMenuData();
        // The handler's menu is the very object stored under StorageKeys.wParser.
        assertTrue(menu == stored(StorageKeys.wParser));
        List<String> cells = menuCells(menu);
        List<String> expected = new ArrayList<>(served);
        // unknown index; sponsor without a name; predictions with no quiz timestamp; news with no news
        expected.removeAll(List.of("240", "620", "10"));
        // The remaining cells keep their served order.
        assertEquals(expected, cells);
    }

    @Test
    public void topNewsAreTheMostReadOfTheLastDaysAndLeaveTheHeadOfTheHomeList() throws Exception {
        // topNewsLimit is 3 days; views: 1:950 2:720 3:300 4:510 5:120 6:80
        load(data("terms_ES.xml"), aged(data("main_data.xml"), Map.of(4, 1, 3, 2, 1, 5, 2, 100)));
        assertEquals(true, stored("topNewsHeader"));
        List<Integer> top = new ArrayList<>();
        for (FeedEntry e : (ArrayList<FeedEntry>) stored("topNewsList")) {
            top.add(e.getNewsId());
        }
        assertEquals(List.of(1, 4, 3), top);
        // The home list keeps only the news not taken into the top list.
        assertEquals(List.of(2, 5, 6), newsIds("homeScreenArrayList"));

        // none of the last 3 days: the four most read of the last 10 days, without the header
        load(data("terms_ES.xml"), aged(data("main_data.xml"), Map.of(1, 100, 2, 110, 3, 120, 4, 130, 5, 140, 6, 300)));
        assertEquals(false, stored("topNewsHeader"));
        top.clear();
        for (FeedEntry e : (ArrayList<FeedEntry>) stored("topNewsList")) {
            top.add(e.getNewsId());
        }
        assertEquals(List.of(1, 2, 4, 3), top);
    }
}
