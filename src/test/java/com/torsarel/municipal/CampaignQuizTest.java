/*
 * Drives the app in Robolectric from its start to check campaign ads and the daily quiz. It reads
 * the device-side counters through StatsPrefs and the server side through AppDriver.backendState.
 * Each test starts through startMain or the guest path, then moves on with clickMenu, clickText or
 * openMatchCentre, all sharing the AppDriver held by the test instance. Counted events are stored
 * as lines of the form campaign|banner|position|event|hour|count, and count() picks out this
 * hour's number for one banner and event. Media callbacks are fired by hand through the VideoView
 * shadows, so preparation and completion happen exactly when a test calls them.
 */
package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dorberel.activities.VideoActivity;
import com.dorberel.activities.YoutubeActivity;
import com.dorberel.activities.YoutubeStreamActivity;
import com.dorberel.bannners.PictureBanner;
import com.dorberel.bannners.VideoBanner;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.OneQuizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.club.ui.OddsFragment;
import campaign.model.Banner;
import campaign.parse.CampaignParser;
import campaign.stats.ImpressionStats;
import campaign.stats.StatsPrefs;

/**
 * Campaign banners in the lists, the full-screen video ad, the preroll before a YouTube
 * video, the game interstitial, the counted impressions and screen visits and their upload, and
 * the daily quiz, each driven from the app's start against the backend replacement. The campaign
 * of the served main data (campaign 77) has banner 701 (home, fixed slot), 702/703 (news picture
 * and video), 704/705 (videos page preroll and stream), 706 (match centre game), 707 (standings)
 * and 708 (live scores).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CampaignQuizTest {
    /**
     * Hands the cleanup after each test to AppDriver.finishAll.
     */
    @org.junit.After
    public void finishApp() {
        AppDriver.finishAll();
    }

    /**
     * Target link of the served campaign banners; assertOpened compares the data URL of each
     * opened view intent with it.
     */
    private static final String PROMO = "https://www.clubsite.example/promo";
    /**
     * JUnit makes a new test instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    // ---- jobs from the start ----

    @Test
    public void homeBannerIsShownAndItsClickCountsAndOpensTheTarget() {
        // Banner 701 sits in a fixed slot on the home screen, so it must be laid out with a real
        // height. Being shown must already have counted event 3 at least once, and the screen must
        // carry the "Ad" text.
        MainActivity main = startMain(true);
        PictureBanner banner = main.findViewById(R.id.banner_picture);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getHeight() > 0);
        assertTrue(count("701", "3") >= 1);
        assertTrue(app.screenTexts().contains("Ad"));

        // A click counts event 4 exactly once and starts a view intent for the banner's target.
        banner.performClick();
        assertOpened(PROMO);
        assertEquals(1, count("701", "4"));
    }

    @Test
    public void videoBannerPlaysMutedInTheListAndATapOpensTheFullScreenAd() {
        startMain(true);
        clickMenu("NEWS");
        // The news list must hold exactly one visible VideoBanner, and its video URI must be
        // banner 703's file.
        VideoBanner video = only(app.activity().findViewById(R.id.fragment_main), VideoBanner.class);
        assertEquals("https://www.clubsite.example/esports/content/files/video703.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // The prepared callback is fired by hand with a fresh player, and the listener must set
        // that player's left volume to 0, which is how the muted list playback shows here.
        MediaPlayer player = new MediaPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        // A touch-down alone is enough to open the full-screen VideoActivity, which is waited for
        // up to 3 seconds.
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        VideoActivity ad = (VideoActivity) app.waitFor(VideoActivity.class, 3000);
        assertNotNull(ad);
        VideoView full = ad.findViewById(R.id.video_banner);
        // Views are read before the full-screen video is prepared, so the check after it proves
        // that preparing counts exactly one more event 3.
        int views = count("703", "3");
        shadowOf(full).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(views + 1, count("703", "3"));
        assertEquals(View.VISIBLE, ad.findViewById(R.id.close_button).getVisibility());

        // Both the commercial view and the background picture open the target, and each tap adds
        // one click: 1 after the first tap, 2 after the tap on the picture.
        ad.findViewById(R.id.commerical).performClick();
        assertEquals(1, count("703", "4"));
        assertOpened(PROMO);
        // the banner's picture fills the screen behind the video, and a tap on it opens the link too
        ImageView picture = ad.findViewById(R.id.main_layout);
        // The picture loads asynchronously, so the test waits up to 10 seconds for a drawable and
        // for the picture to be taller than the video.
        assertTrue(app.runUntil(() -> picture.getDrawable() != null && picture.getHeight() > full.getHeight(), 10000));
        picture.performClick();
        assertEquals(2, count("703", "4"));
        assertOpened(PROMO);

        // With the served banner, the end of the video shows Replay and See more, keeps the
        // picture and leaves the activity open, unlike a banner with replay_mode 0.
        shadowOf(full).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(app.screenTexts().containsAll(Arrays.asList("Replay", "See more")));
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(ad.findViewById(R.id.replay_btn).hasOnClickListeners());
        assertFalse(ad.isFinishing());
    }

    @Test
    public void videoShowsThePrerollWithItsSkipButtonThenTheYouTubeVideo() {
        startMain(true);
        clickMenu("VIDEOS");
        clickText("Goals of the week");
        // Tapping this video row first opens the preroll activity, which plays banner 704's file
        // before the YouTube video.
        YoutubeActivity preroll = (YoutubeActivity) app.waitFor(YoutubeActivity.class, 3000);
        assertNotNull(preroll);
        VideoView commercial = preroll.findViewById(R.id.commercial_video);
        assertEquals("https://www.clubsite.example/esports/content/files/video704.mp4", shadowOf(commercial).getVideoURIString());

        // Once the commercial is prepared, the skip button stays hidden while the delay counter is
        // shown.
        shadowOf(commercial).getOnPreparedListener().onPrepared(new MediaPlayer());
        View skip = preroll.findViewById(R.id.close_button);
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, preroll.findViewById(R.id.delay_counter).getVisibility());
        // Advancing the main looper's clock by seven seconds runs the pending delay, after which
        // the skip button must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, skip.getVisibility());

        // Skipping leads to the YouTube player for the row's video id vid21abc.
        skip.performClick();
        app.run(300);
        assertEquals("YouTube video vid21abc playing",
                ((YouTubePlayerView) preroll.findViewById(R.id.youTubePlayerView)).getShownText().toString());
    }

    @Test
    public void streamThumbnailShowsItsVideoAndATapPlaysIt() {
        startMain(true);
        clickMenu("VIDEOS");
        // The videos page carries exactly one visible thumbnail, set to the stream banner 705's
        // video id.
        YouTubeThumbnailView thumbnail = only(app.activity().findViewById(R.id.fragment_main), YouTubeThumbnailView.class);
        assertEquals("live705", thumbnail.getVideoId());

        // A tap opens the stream player and counts event 4 for banner 705 once.
        thumbnail.performClick();
        YoutubeStreamActivity stream = (YoutubeStreamActivity) app.waitFor(YoutubeStreamActivity.class, 3000);
        assertNotNull(stream);
        app.run(300);
        assertEquals("YouTube video live705 playing",
                ((YouTubePlayerView) stream.findViewById(R.id.youTubePlayerView)).getShownText().toString());
        assertEquals(1, count("705", "4"));
    }

    @Test
    public void matchCentreShowsTheGameBannerAtItsRoundAndOnlyOnce() {
        MainActivity main = startMain(true);
        // Each tap on the news button is a round; the first four rounds show no dialog tagged
        // "game".
        OddsFragment matchCentre = openMatchCentre(main);
        for (int round = 1; round < 5; round++) {
            matchCentre.getView().findViewById(R.id.news).performClick();
            app.run(100);
            assertNull(main.getSupportFragmentManager().findFragmentByTag("game"));
        }
        // The fifth tap shows the game dialog and counts banner 706 as shown once.
        matchCentre.getView().findViewById(R.id.news).performClick();
        app.run(500);
        Fragment game = main.getSupportFragmentManager().findFragmentByTag("game");
        assertNotNull(game);
        assertTrue(((androidx.fragment.app.DialogFragment) game).getDialog().isShowing());
        assertEquals(1, count("706", "3"));
        ((androidx.fragment.app.DialogFragment) game).dismiss();
        app.run(300);

        // Leaving the match centre and opening it again yields a new fragment. Five more taps
        // still show no game, so the once-only rule outlives the fragment.
        main.onBackPressed();
        app.run(1000);
        OddsFragment first = matchCentre;
        matchCentre = openMatchCentre(main);
        assertNotSame(first, matchCentre);
        for (int round = 1; round <= 5; round++) {
            matchCentre.getView().findViewById(R.id.news).performClick();
        }
        app.run(500);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("game"));
    }

    @Test
    public void countedViewsAndScreenVisitsAreUploadedWhenTheAppGoesToTheBackground() {
        // The returned user id is what the screen visits are stored under.
        String user = AppDriver.logIn(AppDriver.newEmail(), "secret1", "");
        startMain(false);
        clickMenu("NEWS");
        // The home banner's shown lines are copied from the device store here, for the later
        // comparison with what the server receives.
        List<String> impressions = lines(StatsPrefs.getNumberOfImpressions(context()));
        assertTrue(impressions.toString(), impressions.stream().anyMatch(l -> l.startsWith("77|701|1|3|")));

        // the stats server can't be reached: the screen visits stay for the next upload
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        // The proxy properties are cleared in finally, so the retry below goes out directly even
        // when this wait fails.
        try {
            goToBackground();
            // The data_send log tag marks that an upload was attempted; afterwards the visit to
            // screen 10 must still be stored on the device.
            assertTrue(app.runUntil(() -> !ShadowLog.getLogsForTag("data_send").isEmpty(), 10000));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertTrue(StatsPrefs.getNumberOfUserStats(context()).contains("8|" + user + "|10|"));
        // Restarting the activity brings the app to the front again before the second trip to the
        // background.
        app.controller.restart().start().resume();

        goToBackground();
        // This time the upload reaches the server. The visit arrives with this hour, every
        // impression line saved earlier arrives, and both device stores end empty.
        assertTrue(app.runUntil(() -> AppDriver.backendState("screenstat").contains("8|" + user + "|10|" + hour() + "|"), 10000));
        assertTrue(app.runUntil(() -> lines(AppDriver.backendState("impressions")).containsAll(impressions), 10000));
        assertEquals("", StatsPrefs.getNumberOfUserStats(context()));
        assertEquals("", StatsPrefs.getNumberOfImpressions(context()));
    }

    @Test
    public void guestIsAskedToRegisterBeforeTheQuiz() {
        // Without a login the app stops at the guest screen, and the profile row continues into
        // the main screen as a guest.
        app.start();
        Activity guest = app.waitFor(GuestActivity.class, 20000);
        guest.findViewById(R.id.rl_profile).performClick();
        app.waitFor(MainActivity.class, 3000);
        app.run(2000);
        clickMenu("DAILY QUIZ");
        // The quiz menu entry must show the register prompt instead of the quiz; the screen texts
        // are the failure message.
        assertTrue(app.screenTexts().toString(), app.screenTexts().contains("Register to play the daily quiz."));

        // Register leads back to the guest screen.
        app.dialog().findViewById(R.id.button_register).performClick();
        assertNotNull(app.waitFor(GuestActivity.class, 3000));
    }

    @Test
    public void rightQuizAnswerIsStoredAndTheNextVisitSaysAlreadyPlayed() {
        String user = AppDriver.logIn(AppDriver.newEmail(), "secret1", "");
        startMain(false);
        OneQuizActivity quiz = openQuiz();
        // All four answer texts must be on screen before an answer is tapped.
        assertTrue(app.screenTexts().containsAll(Arrays.asList("1936", "1950", "1921", "1964")));

        // 1936 is the right answer in the served quiz, and the server must store the user's id
        // under quiz within 10 seconds.
        clickText("1936");
        assertTrue(app.screenTexts().contains("Correct answer!"));
        assertTrue(app.runUntil(() -> AppDriver.backendState("quiz").contains(user), 10000));

        // Closing the result finishes the quiz activity, and a second visit must report that the
        // quiz was already played today.
        app.dialog().findViewById(R.id.close).performClick();
        assertTrue(quiz.isFinishing());
        app.waitFor(MainActivity.class, 3000);
        app.run(2000);
        clickMenu("DAILY QUIZ");
        app.waitFor(OneQuizActivity.class, 3000);
        assertTrue(app.runUntil(() -> app.screenTexts().contains("You already played today."), 10000));
    }

    @Test
    public void wrongQuizAnswerOffersTryAgainAndStoresNothing() {
        String user = AppDriver.logIn(AppDriver.newEmail(), "secret1", "");
        startMain(false);
        openQuiz();

        // 1950 is a wrong answer, so the result offers Try again.
        clickText("1950");
        assertTrue(app.screenTexts().containsAll(Arrays.asList("Wrong answer.", "Try again")));
        // Trying again shows the question with no dialog open, and nothing is stored for the user.
        app.dialog().findViewById(R.id.try_again).performClick();
        assertTrue(app.runUntil(() -> app.screenTexts().contains("In which year was the club founded?"), 10000));
        assertNull(app.dialog());
        assertFalse(AppDriver.backendState("quiz").contains(user));
    }

    // ---- rules ----

    @Test
    public void viewsAndClicksAreCountedPerBannerEventAndHour() {
        // Two banners of campaign 77 at positions 1 and 2, plus one seeded line from an hour long
        // past with count 5.
        Banner home = banner("701", "1");
        Banner news = banner("702", "2");
        StatsPrefs.setNumberOfImpressions(context(), "77|701|1|3|2000010100|5\n");
        // Worked example: two views of 701 this hour merge into one line with count 2, while the
        // old hour's line stays as it was. The click and the news banner each get their own line
        // with count 1, in the order first recorded.
        ImpressionStats.recordImpression(context(), home, "3");
        ImpressionStats.recordImpression(context(), home, "3");
        ImpressionStats.recordImpression(context(), home, "4");
        ImpressionStats.recordImpression(context(), news, "3");
        assertEquals(Arrays.asList("77|701|1|3|2000010100|5", "77|701|1|3|" + hour() + "|2",
                "77|701|1|4|" + hour() + "|1", "77|702|2|3|" + hour() + "|1"),
                lines(StatsPrefs.getNumberOfImpressions(context())));
    }

    @Test
    public void screenVisitsAreCountedPerScreenUserAndHour() {
        // Visits merge on first field, user and screen within the hour. Two visits of user 1001 to
        // screen 10 give count 2, and a different screen or user starts its own line.
        ImpressionStats.recordUserStat(context(), "8", "1001", "10");
        ImpressionStats.recordUserStat(context(), "8", "1001", "10");
        ImpressionStats.recordUserStat(context(), "8", "1001", "20");
        ImpressionStats.recordUserStat(context(), "8", "1002", "10");
        assertEquals(Arrays.asList("8|1001|10|" + hour() + "|2", "8|1001|20|" + hour() + "|1", "8|1002|10|" + hour() + "|1"),
                lines(StatsPrefs.getNumberOfUserStats(context())));
    }

    @Test
    public void campaignValuesReachEveryBannerAndABannerWithoutReplayModeIsKept() throws Exception {
        // Attributes on the campaign element are copied into each of its banners, and a banner
        // without a replay_mode attribute is still parsed.
        CampaignParser parser = new CampaignParser();
        ArrayList<Banner> banners = parser.parseCampaigns(new StringBuffer("<mainData>"
                + "<campaign preroll_between_count=\"2\" banner_target=\"1\" campaign_id=\"5\" google_admob_status=\"0\">"
                + "<banner app_position_id=\"1\" app_page_index=\"10\" banner_id=\"9\" banner_type=\"1\" in_list_position=\"2\""
                + " url_target=\"t\" url_source=\"s\" url_background=\"b\" url_ts=\"1\" width=\"640\" height=\"100\""
                + " video_position=\"0\" close_delay=\"5\"/></campaign></mainData>"));
        assertEquals(1, banners.size());
        // Campaign id, preroll count and target come from the campaign element; the page index
        // comes from the banner element.
        assertEquals("5", banners.get(0).getCampaignId());
        assertEquals("2", banners.get(0).getPrerollBetweenCount());
        assertEquals("1", banners.get(0).getBannerTarget());
        assertEquals("10", banners.get(0).getPageIndex());
    }

    @Test
    public void fullScreenAdWithoutReplayModeClosesWhenTheVideoEnds() throws Exception {
        // Parses a single banner with replay_mode 0 and opens the full-screen ad on it directly,
        // with a screen width of 720.
        Banner banner = new CampaignParser().parseCampaigns(new StringBuffer("<campaign campaign_id=\"77\" banner_target=\"0\">"
                + "<banner app_position_id=\"9\" app_page_index=\"10\" banner_id=\"709\" banner_type=\"2\" in_list_position=\"3\""
                + " url_target=\"https://t.example\" url_source=\"https://s.example/v.mp4\" url_background=\"https://b.example\" url_ts=\"1\""
                + " width=\"640\" height=\"360\" video_position=\"0\" close_delay=\"5\" replay_mode=\"0\"/></campaign>")).get(0);
        VideoActivity ad = (VideoActivity) app.open(new Intent(context(), VideoActivity.class)
                .putExtra("banner", banner).putExtra("screenWidth", 720));
        // The end of the video must finish the activity and leave linear1 hidden, unlike the
        // replay screen of the served banner.
        shadowOf((VideoView) ad.findViewById(R.id.video_banner)).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(ad.isFinishing());
        assertEquals(View.GONE, ad.findViewById(R.id.linear1).getVisibility());
    }

    @Test
    public void eachListShowsThePictureBannerOfItsOwnPage() {
        // Each list's single visible picture banner is its page's own: clicks count for 702 on
        // news, 708 on live scores and 707 on the standings, and none for the home banner 701.
        MainActivity main = startMain(true);
        clickMenu("NEWS");
        only(main.findViewById(R.id.fragment_main), PictureBanner.class).performClick();
        assertOpened(PROMO);
        assertEquals(1, count("702", "4"));

        clickMenu("LIVE SCORES");
        // The live scores and standings screens load their content first, so each gets 3 seconds
        // before the banner is looked up.
        app.run(3000);
        only(main.findViewById(R.id.fragment_main), PictureBanner.class).performClick();
        assertEquals(1, count("708", "4"));

        main.findViewById(R.id.rankings_button).performClick();
        app.run(3000);
        only(main.findViewById(R.id.fragment_main), PictureBanner.class).performClick();
        assertEquals(1, count("707", "4"));
        assertEquals(0, count("701", "4"));
    }

    // ---- helpers ----

    private static Context context() {
        // Robolectric's application, used as the context for every StatsPrefs and ImpressionStats
        // call here.
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app (logging a new user in first when asked) and waits for the home screen. */
    private MainActivity startMain(boolean logIn) {
        // Without a stored login the app opens the guest screen instead, as
        // guestIsAskedToRegisterBeforeTheQuiz shows.
        if (logIn) {
            AppDriver.logIn(AppDriver.newEmail(), "secret1", "");
        }
        app.start();
        MainActivity main = (MainActivity) app.waitFor(MainActivity.class, 20000);
        // The failure message names whatever activity is showing instead.
        assertNotNull(String.valueOf(app.activity()), main);
        // The home news list appearing marks that the home screen has loaded; a further second
        // lets its banners and counters settle.
        app.runUntil(() -> main.findViewById(R.id.recylerViewNewsItems) != null, 10000);
        app.run(1000);
        return main;
    }

    /** Opens the drawer, scrolls the menu to the entry with this title and clicks it. */
    private void clickMenu(String title) {
        // The ListView only creates rows near its selection, so an entry further down has no view
        // to find until the list is moved to it.
        Activity main = app.activity();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        app.run(300);
        // One-element arrays let the lambda keep its state between polls.
        View[] found = new View[1];
        int[] pos = {0};
        assertTrue(title, app.runUntil(() -> {
            ListView menu = main.findViewById(R.id.menu_sqare);
            found[0] = AppDriver.withText(menu, title);
            // Each poll moves the selection one row further and wraps with the modulo: with 28
            // rows it visits 0 to 27, then 0 again. An empty list stays at 0.
            menu.setSelection(menu.getCount() == 0 ? 0 : pos[0]++ % menu.getCount());
            return found[0] != null;
        }, 10000));
        // The click goes to the view AppDriver.clickable returns, and 2 seconds let the chosen
        // screen open.
        AppDriver.clickable(found[0]).performClick();
        app.run(2000);
    }

    private OneQuizActivity openQuiz() {
        clickMenu("DAILY QUIZ");
        // Waits for the quiz activity and for its question to load before any answer is tapped.
        OneQuizActivity quiz = (OneQuizActivity) app.waitFor(OneQuizActivity.class, 3000);
        assertNotNull(quiz);
        assertTrue(app.runUntil(() -> app.screenTexts().contains("In which year was the club founded?"), 10000));
        return quiz;
    }

    /** A tap on the home screen's match panel, as MatchSwipeTouchListener reads it. */
    private OddsFragment openMatchCentre(MainActivity main) {
        // A touch-down and a touch-up at the same point, 10 ms apart, make a tap that replaces the
        // home content with the match centre fragment.
        View match = main.findViewById(R.id.wvWeb);
        match.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        match.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        app.run(2000);
        return (OddsFragment) app.fragmentIn(R.id.fragment_main);
    }

    /** Android's part when the user leaves the app: the process is no longer in front, then the activity stops. */
    private void goToBackground() {
        // The entry carries the package name and the current pid, so it describes the app's own
        // process, now with cached importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context().getPackageName(), Process.myPid(), new String[] {context().getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        // Pausing comes before stopping, the order in which Android leaves an activity.
        app.controller.pause().stop();
    }

    private void clickText(String text) {
        // The activity window is searched first, and the open dialog only when the text is not
        // there.
        View found = AppDriver.withText(app.activity().getWindow().getDecorView(), text);
        if (found == null && app.dialog() != null) {
            found = AppDriver.withText(app.dialog().getWindow().getDecorView(), text);
        }
        AppDriver.clickable(found).performClick();
        app.run(500);
    }

    private void assertOpened(String url) {
        // Each call takes the next started activity off Robolectric's queue, so repeated calls
        // check successive intents.
        Intent opened = shadowOf((Application) context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    /** The one view of this type on screen under root. */
    private static <T extends View> T only(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        // Fails, naming the type, when there are no visible views of the type or more than one.
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // Only visible views are collected, and the walk descends into every child group.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static Banner banner(String id, String position) {
        // Only the campaign, banner and position ids are set, the fields the stored lines begin
        // with.
        Banner banner = new Banner();
        banner.setCampaignId("77");
        banner.setBannerId(id);
        banner.setPositionId(position);
        return banner;
    }

    private static String hour() {
        // The hour key of the stored lines in the device's time zone: year, month, day and hour as
        // ten digits.
        return new SimpleDateFormat("yyyyMMddHH").format(new Date());
    }

    private static List<String> lines(String text) {
        List<String> out = new ArrayList<>();
        // Lines are trimmed and blank ones dropped, so an empty store gives an empty list.
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                out.add(line.trim());
            }
        }
        return out;
    }

    /** This hour's count of an event ("3" shown, "4" clicked) of a banner, as counted on the device. */
    private static int count(String bannerId, String event) {
        for (String line : lines(StatsPrefs.getNumberOfImpressions(context()))) {
            String[] f = line.split("\\|");
            if (f[1].equals(bannerId) && f[3].equals(event) && f[4].equals(hour())) {
                return Integer.parseInt(f[5]);
            }
        }
        return 0;
    }
}
