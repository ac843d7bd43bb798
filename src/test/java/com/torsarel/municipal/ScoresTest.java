package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.club.ui.OddsFragment;
import app.vellario.ads.VellaRioFragment;
import app.vellario.ads.VellaRioFragment2;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dorberel.bannners.PictureBanner;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.MainActivity;

import league.ranking.ui.AwayStandingsFragment;
import league.ranking.ui.LeaguesFragment;
import league.ranking.ui.OverallStandingsFragment;
import league.ranking.ui.RankingsFragment;
import league.ranking.ui.TeamRankingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import campaign.model.Banner;

/**
 * Live scores, standings and the match centre, from the app's start against the
 * backend replacement. Robolectric's own TabHost shadow keeps no tab views, so the real TabHost
 * and TabSpec code is run (see RealTabHost, set in robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    private static final String SCHEDULE = "schedule_500.xml";
    private final AppDriver app = new AppDriver();
    private String servedSchedule;
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
        if (servedSchedule != null) {
            AppDriver.writeBackendData(SCHEDULE, servedSchedule);
        }
        // ending the app also stops the 20 s poll timer and resets the details screen's static state
        AppDriver.finishAll();
    }

    // ---- the jobs, from the start ----

    @Test
    public void rankingsButtonListsTheLeaguesWithTheirBanners() {
        MainActivity main = openMain();
        main.findViewById(R.id.rankings_button).performClick();
        assertTrue(app.runUntil(() -> shown() instanceof LeaguesFragment && count(R.id.vellaRioRecyclerView) > 0, 10000));

        assertEquals("Rankings", text(shown().getView(), R.id.appHeader));
        RecyclerView list = list(R.id.vellaRioRecyclerView);
        assertEquals(Arrays.asList("Guatemala", "Liga Nacional", "Ad", "Copa de Guatemala", "Copa"), AppDriver.texts(list));
        // The page-740 picture banner placed at list position 1 comes right after the first league.
        View banner = list.getChildAt(2).findViewById(R.id.banner_picture);
        assertTrue(banner instanceof PictureBanner);
        assertTrue(app.runUntil(() -> fromServer(banner), 10000));
        assertEquals(Arrays.asList("Ad"), AppDriver.texts(shown().getView().findViewById(R.id.adspace)));
        // back on the screen, the ad is loaded again in place of the old one
        app.controller.pause().resume();
        app.run(300);
        assertEquals(Arrays.asList("Ad"), AppDriver.texts(shown().getView().findViewById(R.id.adspace)));

        // a second tap while the list is shown only scrolls it to the top
        Fragment leagues = shown();
        main.findViewById(R.id.rankings_button).performClick();
        app.run(300);
        assertSame(leagues, shown());
    }

    @Test
    public void aLeagueShowsItsStandingsTable() {
        RecyclerView table = openStandings("Liga Nacional");

        assertEquals("Liga Nacional", text(shown().getView(), R.id.appHeader));
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < table.getChildCount(); i++) {
            rows.add(String.join(" ", AppDriver.texts(table.getChildAt(i))));
        }
        // rank, team, played, won, drawn, lost, points
        assertEquals(Arrays.asList("1 Municipal 10 7 1 2 22", "2 Comunicaciones 10 5 3 2 18",
                "3 Antigua 10 4 3 3 15", "4 Xelaju 10 2 3 5 9"), rows);
        // each team's crest comes from the server (teamIconURL + id), not the placeholder
        for (int i = 1; i < table.getChildCount(); i++) {
            View crest = table.getChildAt(i).findViewById(R.id.club_image);
            assertTrue(app.runUntil(() -> fromServer(crest), 10000));
        }
    }

    @Test
    public void aTeamShowsItsOverallHomeAndAwayCards() {
        click(find(openStandings("Liga Nacional"), "Xelaju"));
        assertTrue(app.runUntil(() -> shown() instanceof TeamRankingFragment, 5000));
        Fragment team = shown();
        app.run(500);

        assertEquals(Arrays.asList("Position", "4", "Total Points", "9", "Total Played", "10", "Total Won", "2",
                "Total Draw", "3", "Total Lost", "5", "Total Scored", "8", "Total Conceded", "16", "Total Difference", "-8"),
                AppDriver.texts(page(team, OverallStandingsFragment.class)));
        click(find(team.getView().findViewById(android.R.id.tabs), "Away"));
        app.run(500);
        assertEquals(2, ((ViewPager) team.getView().findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Arrays.asList("Away Points", "4", "Away Played", "4", "Away Won", "0", "Away Draw", "2",
                "Away Lost", "3", "Away Scored", "3", "Away Conceded", "8", "Away Difference", "-5"),
                AppDriver.texts(page(team, AwayStandingsFragment.class)));
    }

    @Test
    public void liveScoresMenuDownloadsALeagueScheduleAndOpensIt() throws Exception {
        MainActivity main = openMain();
        openMenu(main, "LIVE SCORES");
        assertTrue(shown() instanceof VellaRioFragment2);
        assertEquals("Live score", text(shown().getView(), R.id.appHeader));
        RecyclerView leagues = list(R.id.vellaRioRecyclerView);
        assertEquals(Arrays.asList("Guatemala", "Liga Nacional", "Ad", "Copa de Guatemala", "Copa"), AppDriver.texts(leagues));
        View banner = leagues.getChildAt(2).findViewById(R.id.banner_picture);
        assertTrue(banner instanceof PictureBanner && app.runUntil(() -> fromServer(banner), 10000));

        // a failed download leaves the row ready for another tap, which opens the league once it is served
        String copa = new String(Files.readAllBytes(AppDriver.backendData("schedule_600.xml")), "UTF-8");
        AppDriver.backendData("schedule_600.xml").toFile().delete();
        View spinner = leagues.getChildAt(5).findViewById(R.id.animation);
        try {
            click(find(leagues, "Copa"));
            assertEquals(View.VISIBLE, spinner.getVisibility());
            assertTrue(app.runUntil(() -> spinner.getVisibility() != View.VISIBLE, 20000));
            app.run(500);
        } finally {
            AppDriver.writeBackendData("schedule_600.xml", copa);
        }
        assertTrue(AppDriver.clickable(find(leagues, "Copa")).isEnabled());
        click(find(leagues, "Copa"));
        assertTrue(app.runUntil(() -> shown() instanceof VellaRioFragment && count(R.id.livescoredetails) > 0, 20000));
        // schedule_600: one finished game, the banner row, one upcoming game
        RecyclerView games = list(R.id.livescoredetails);
        assertEquals(Arrays.asList("Coban", "03 / 12", "1 : 0", "Municipal"), AppDriver.texts(games.getChildAt(0)));
        assertTrue(AppDriver.texts(games.getChildAt(2)).containsAll(Arrays.asList("Municipal", "Malacateco", "1.80", "4.50")));
    }

    @Test
    public void leagueDetailsScrollToTheLiveGameAndItsOddsStartABet() {
        RecyclerView games = openLeagueDetails("Liga Nacional", null);

        // two finished games are above: the list starts at the live game
        assertEquals(2, games.getChildAdapterPosition(games.getChildAt(0)));
        assertTrue(AppDriver.texts(games.getChildAt(0)).containsAll(Arrays.asList("Antigua", "1 : 0", "2nd half", "Xelaju")));
        View upcoming = games.getChildAt(2);
        assertTrue(AppDriver.texts(upcoming).containsAll(Arrays.asList("Municipal", "20:00", "Comunicaciones", "2.10", "3.40")));

        click(upcoming.findViewById(R.id.home_odd_button));
        app.run(500);
        assertNotNull(app.dialog());
        List<String> dialog = AppDriver.texts(app.dialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.containsAll(Arrays.asList("Liga Nacional", "Bet on Municipal", "2.10")));
    }

    @Test
    public void homeWidgetOpensTheMatchCentre() {
        openMain();
        // a game banner without a close delay is shown by no refresh count or delay
        for (Banner banner : (List<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner)) {
            banner.setCloseDelay("");
        }
        // a zone in standard time now sends its offset without DST savings
        TimeZone zone = TimeZone.getTimeZone("America/New_York");
        boolean newYorkSummer = zone.inDaylightTime(new Date());
        TimeZone.setDefault(newYorkSummer ? TimeZone.getTimeZone("Australia/Sydney") : zone);
        String offset = newYorkSummer ? "+1000" : "-0500";
        WebView widget = shown().getView().findViewById(R.id.wvWeb);
        long t = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(app.runUntil(() -> shown() instanceof OddsFragment, 5000));
        app.run(500);

        View centre = shown().getView();
        WebView page = centre.findViewById(R.id.wvWeb);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("sportsradar.php?key=API_KEY_PLACEHOLDER&wn=0&match=9001&tz=GMT" + offset + "&"));
        centre.findViewById(R.id.head_to_head).performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("wn=6&match=9001"));
        assertTrue(AppDriver.texts(centre.findViewById(R.id.live_odds)).containsAll(Arrays.asList("2.10", "3.40")));
        // no page-700 picture banner: the AdMob banner takes its place
        assertEquals(Arrays.asList("Ad"), AppDriver.texts(centre.findViewById(R.id.ad_view_holder)));

        centre.findViewById(R.id.away_odd_button).performClick();
        app.run(500);
        assertNotNull(app.dialog());
        List<String> dialog = AppDriver.texts(app.dialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.containsAll(Arrays.asList("Liga Nacional", "Bet on Comunicaciones", "3.40")));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void teamsLevelOnPointsAreOrderedByPosition() {
        // main_data lists Copa's Municipal (position 3, 6 points) before Malacateco (position 2, 6 points)
        RecyclerView table = openStandings("Copa");
        List<String> names = new ArrayList<>();
        for (int i = 1; i < table.getChildCount(); i++) {
            names.add(text(table.getChildAt(i), R.id.team_name));
        }
        assertEquals(Arrays.asList("Coban", "Malacateco", "Municipal"), names);
    }

    @Test
    public void theFirstPollShowsANewScoreFromTheServer() throws Exception {
        servedSchedule = new String(Files.readAllBytes(AppDriver.backendData(SCHEDULE)), "UTF-8");
        String live = "match_state=\"live2\" homeScore=\"1\"";
        assertTrue(servedSchedule.contains(live));
        // The score changes after the league list downloaded the schedule, before the first poll.
        RecyclerView games = openLeagueDetails("Liga Nacional",
                () -> AppDriver.writeBackendData(SCHEDULE, servedSchedule.replace(live, "match_state=\"live2\" homeScore=\"2\"")));

        // within the 20 s between polls: this is the first one
        assertTrue(app.runUntil(() -> AppDriver.texts(games).contains("2 : 0"), 12000));
        assertTrue(!AppDriver.texts(games).contains("1 : 0"));
    }

    @Test
    public void aFailedPollShowsTheServerProblem() throws Exception {
        servedSchedule = new String(Files.readAllBytes(AppDriver.backendData(SCHEDULE)), "UTF-8");
        openLeagueDetails("Liga Nacional", () -> AppDriver.backendData(SCHEDULE).toFile().delete());

        View notice = shown().getView().findViewById(R.id.rlSplashScreenMessageNotification);
        assertTrue(app.runUntil(() -> AppDriver.texts(notice).contains("Server problem."), 8000));
        AppDriver.writeBackendData(SCHEDULE, servedSchedule);
        // the games already shown stay
        assertTrue(AppDriver.texts(list(R.id.livescoredetails)).contains("1 : 0"));
    }

    @Test
    public void finishedLiveAndUpcomingGamesShowTheirOwnRows() {
        RecyclerView games = openLeagueDetails("Liga Nacional", null);
        games.scrollToPosition(0);
        app.run(300);

        // finished: date and final score; live: score and the match_state term; then the banner row
        // before the first upcoming game, which shows its kick-off and the three odds
        assertEquals(Arrays.asList("Municipal", "06 / 12", "2 : 1", "Antigua"), AppDriver.texts(games.getChildAt(0)));
        assertEquals(Arrays.asList("Comunicaciones", "06 / 12", "0 : 0", "Xelaju"), AppDriver.texts(games.getChildAt(1)));
        List<String> live = AppDriver.texts(games.getChildAt(2));
        assertTrue(live.toString(), live.containsAll(Arrays.asList("1 : 0", "2nd half")) && !live.contains("1.90"));
        assertEquals(3, games.getAdapter().getItemViewType(3));
        games.scrollToPosition(5);
        app.run(300);
        assertEquals(Arrays.asList("Xelaju", "21 / 12", "18:00", "Antigua", "Pick the match result", "2.50", "DRAW", "2.80"),
                AppDriver.texts(games.findViewHolderForAdapterPosition(5).itemView));
    }

    // ---- helpers ----

    /** Starts the app, enters as a guest and waits for the home screen. */
    private MainActivity openMain() {
        app.start();
        GuestActivity guest = (GuestActivity) app.waitFor(GuestActivity.class, 20000);
        guest.findViewById(R.id.rl_profile).performClick();
        MainActivity main = (MainActivity) app.waitFor(MainActivity.class, 20000);
        assertTrue(app.runUntil(() -> shown() != null && shown().getView() != null, 10000));
        app.run(1000);
        return main;
    }

    /** Opens the drawer and taps a menu entry, as the user does. */
    private void openMenu(MainActivity main, String entry) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START);
        app.run(500);
        click(find(main.findViewById(R.id.menu_sqare), entry));
        app.run(1500);
    }

    private RecyclerView openStandings(String league) {
        MainActivity main = openMain();
        main.findViewById(R.id.rankings_button).performClick();
        assertTrue(app.runUntil(() -> shown() instanceof LeaguesFragment && count(R.id.vellaRioRecyclerView) > 0, 10000));
        click(find(list(R.id.vellaRioRecyclerView), league));
        assertTrue(app.runUntil(() -> shown() instanceof RankingsFragment && count(R.id.rankingsRecycler) > 1, 10000));
        return list(R.id.rankingsRecycler);
    }

    /**
     * Live scores → a league → its details. The schedule is downloaded and parsed off the main
     * thread and the details screen (which starts the polls) opens only when the main thread
     * runs again, so beforeFirstPoll runs between the download and the first poll.
     */
    private RecyclerView openLeagueDetails(String league, Runnable beforeFirstPoll) {
        MainActivity main = openMain();
        openMenu(main, "LIVE SCORES");
        Object before = MyApplication.getInstance().getValue("historyGames");
        click(find(list(R.id.vellaRioRecyclerView), league));
        if (beforeFirstPoll != null) {
            long end = System.currentTimeMillis() + 20000;
            while (MyApplication.getInstance().getValue("historyGames") == before && System.currentTimeMillis() < end) {
                SystemClock.sleep(10);
            }
            beforeFirstPoll.run();
        }
        assertTrue(app.runUntil(() -> shown() instanceof VellaRioFragment && count(R.id.livescoredetails) > 0, 20000));
        app.run(1000);
        return list(R.id.livescoredetails);
    }

    private Fragment shown() {
        return app.fragmentIn(R.id.fragment_main);
    }

    private RecyclerView list(int id) {
        return shown() == null || shown().getView() == null ? null : shown().getView().findViewById(id);
    }

    private int count(int id) {
        RecyclerView list = list(id);
        return list == null ? 0 : list.getChildCount();
    }

    private static View page(Fragment team, Class<? extends Fragment> type) {
        for (Fragment f : team.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** An image Glide loaded (from the backend), not a placeholder from the resources. */
    private static boolean fromServer(View image) {
        return ((ImageView) image).getDrawable() instanceof GlideBitmapDrawable;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest enclosing view that handles taps. */
    private static void click(View view) {
        assertNotNull(view);
        AppDriver.clickable(view).performClick();
    }
}
