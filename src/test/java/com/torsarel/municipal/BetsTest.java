package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bet.LinkModel;
import app.data.model.LinksConfig;
import app.display.PrefsHelper;
import app.matches.ui.LiveScoreDetailsFragment;
import app.matches.ui.PredictionsFragment;
import app.matches.ui.SponsorPredictionFragment;
import app.matches.ui.TutorialDialogFragment;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Issue 6: the betting game, from the app's start against the backend replacement: the bet sync,
 * placing a bet with its dialogs, the real-money access check, the predictions hub and its tabs
 * (picks, matches, leagues, ranking, sponsor page), and the stake, threshold and access rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BetsTest.RealTabHost.class, BetsTest.RealTabSpec.class})
public class BetsTest {
    /**
     * Robolectric's own TabHost shadow keeps the tabs out of the TabWidget (getTabWidget() is null
     * while the fragment builds its view); these empty shadows let Android's TabHost run.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    static final String COMMON = "https://www.service-host.example/esports/service/user_common.php";
    static final String SPONSOR_URL = "https://www.clubsite.example/sponsor";

    final AppDriver app = new AppDriver();
    /** A match of this test's own (schedule_w6.xml in the served data), 101 Municipal v 102 Comunicaciones. */
    final int matchId = 700000 + (int) (System.nanoTime() % 100000);
    String user;
    String nick;

    @After
    public void removeOwnMatch() throws Exception {
        Files.deleteIfExists(AppDriver.backendData("schedule_w6.xml"));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void startSyncsTheBetsAndShowsTheirResults() {
        logIn("nick");
        wonBetOnOwnMatch(100);
        placeOnServer(9002, 3, "3.00", 30);
        MainActivity main = start();

        assertTrue(app.runUntil(() -> app.dialog() != null, 5000));
        List<String> shown = dialogTexts();
        assertTrue(shown.toString(), shown.contains("Bets won: 1"));
        assertFalse(shown.toString(), shown.contains("Bets lost: 0"));
        assertEquals(2070f, PrefsHelper.getWallet(main), 0.001f); // 2000 - 100 + 200 - 30
        assertEquals("2", PrefsHelper.getNumberUserBets(main));
        List<LinkModel> bets = stored("userBets");
        assertEquals("30", bets.get(0).getSummary()); // running first
        assertEquals(0, bets.get(0).getLevel());
        assertEquals("100", bets.get(1).getSummary());
        assertEquals("1", bets.get(1).getLink()); // won
        assertTrue(((Map<?, ?>) stored("betMatchIds")).containsKey("9002"));

        app.dialog().findViewById(R.id.close_btn).performClick();
        app.run(200);
        assertNull(app.dialog());
        // a second sync does not count the same bets twice
        app.open(new Intent(main, MainActivity.class));
        app.run(3000);
        assertEquals("2", PrefsHelper.getNumberUserBets(main));
    }

    @Test
    public void aTappedOddIsBetAndShownInMyPicks() {
        logIn("nick");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40"); // 9001 Municipal v Comunicaciones, away
        assertTrue(dialogTexts().contains("Real money popup text"));
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
        List<String> form = dialogTexts();
        assertTrue(form.toString(), form.contains("On team Comunicaciones"));
        assertTrue(form.toString(), form.contains("2000.00"));
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("50");
        assertTrue(dialogTexts().contains("187.00")); // 50 x 3.40 plus the 10 % boost
        app.dialog().findViewById(R.id.confirm_button).performClick();

        assertTrue(app.runUntil(() -> dialogTexts().contains("Your bet was placed."), 10000));
        String server = serverBets();
        assertTrue(server, server.contains("user_wallet=\"1950.00\""));
        assertTrue(server, server.contains("match_id=\"9001\" bet_value=\"2\" bet_odd=\"3.40\""));
        assertTrue(server, server.contains("bet_amount=\"50\""));

        app.dialog().findViewById(R.id.button_bets).performClick();
        app.run(2000);
        PredictionsFragment picks = (PredictionsFragment) app.fragmentIn(R.id.fragment_main);
        List<String> texts = AppDriver.texts(picks.getView());
        assertTrue(texts.toString(), texts.contains("$1950.00"));
        assertTrue(texts.toString(), texts.contains("$50.00"));
        assertTrue(texts.toString(), texts.contains("On team Comunicaciones"));
    }

    @Test
    public void anEmptyStakeShowsItsMessageAndPostsNothing() {
        logIn("nick");
        start();
        openBetForm();
        app.dialog().findViewById(R.id.confirm_button).performClick();
        app.run(200);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Enter an amount."));
        app.run(1000);
        assertEquals(0, count(serverBets(), "<Events"));
        assertTrue(app.dialog().findViewById(R.id.edit_text).isShown());
    }

    @Test
    public void theRealMoneyButtonOpensTheSponsorsLink() {
        logIn("nick");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40");
        app.dialog().findViewById(R.id.button_bet).performClick();
        app.run(300);
        assertOpened(SPONSOR_URL);
        assertNull(app.dialog());
    }

    @Test
    public void theHubShowsPicksMatchesRankingAndTheSponsorPage() {
        logIn("nick");
        start();
        PredictionsFragment hub = openHub();
        assertEquals(List.of("Account", "Matches", "Rankings", "Sponsor Bet"), tabLabels(hub));
        assertEquals(4, ((ViewPager) hub.getView().findViewById(R.id.viewPager)).getAdapter().getCount());

        tab(hub, 3);
        SponsorPredictionFragment sponsor = child(hub, SponsorPredictionFragment.class);
        WebView web = sponsor.getView().findViewById(R.id.wvWeb);
        assertEquals(SPONSOR_URL, shadowOf(web).getLastLoadedUrl());
        sponsor.getView().findViewById(R.id.ivArrowRefresh).performClick();
        app.run(300);
        assertEquals(SPONSOR_URL, shadowOf(web).getLastLoadedUrl());

        // without the sponsor the hub has three tabs and three pages
        app.activity().onBackPressed();
        app.run(500);
        links().setRealbet("0");
        hub = openHub();
        assertEquals(List.of("Account", "Matches", "Rankings"), tabLabels(hub));
        assertEquals(3, ((ViewPager) hub.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void myPicksListRunningAndSettledBetsWithTheTutorial() {
        logIn("nick");
        wonBetOnOwnMatch(100);
        placeOnServer(9002, 3, "3.00", 30);
        start();
        app.dialog().findViewById(R.id.close_btn).performClick();
        PredictionsFragment hub = openHubWithTutorial();

        TutorialDialogFragment tutorial = child(hub, TutorialDialogFragment.class);
        assertTrue(tutorial.getDialog().isShowing());
        ViewPager pages = tutorial.getDialog().findViewById(R.id.turtorial);
        pages.getChildAt(0).performClick();
        app.run(300);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, ((android.widget.RadioGroup) tutorial.getDialog().findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        tutorial.dismiss();
        app.run(300);

        RecyclerView list = hub.getView().findViewById(R.id.list_picks);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.run(100);
            rows.addAll(AppDriver.texts(list));
        }
        assertTrue(rows.toString(), rows.contains("$2070.00"));
        assertTrue(rows.toString(), rows.contains("$30.00")); // in play
        assertTrue(rows.toString(), rows.contains("On team Draw"));
        assertTrue(rows.toString(), rows.contains("$99.00")); // 30 x 3.00 plus the 10 % boost
        assertTrue(rows.toString(), rows.contains("Won"));
        assertTrue(rows.toString(), rows.contains("2 : 0") || rows.contains("2 - 0") || rows.contains("2"));
        assertFalse(rows.toString(), rows.contains("No bets yet"));

        list.scrollToPosition(0);
        app.run(200);
        list.findViewById(R.id.help).performClick();
        app.run(300);
        assertNotNull(app.dialog().findViewById(R.id.turtorial));
    }

    @Test
    public void theMatchesListWarnsAboutMatchesAlreadyBetAndMissingOdds() {
        logIn("nick");
        placeOnServer(9001, 1, "2.10", 10);
        MainActivity main = start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40");
        assertNull(app.dialog());
        assertTrue(AppDriver.texts(main.notificationLayout).toString(),
                AppDriver.texts(main.notificationLayout).contains("You already bet on this match."));
        app.run(3000);
        tapInList(hub, R.id.matches_list, "-"); // 9102 has no odds
        assertNull(app.dialog());
        assertTrue(AppDriver.texts(main.notificationLayout).contains("No odd to bet"));
    }

    @Test
    public void aLeaguesMatchesTakeBetsOnTheTappedSide() {
        logIn("nick");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        clickable(withText(hub.getView(), "Leagues")).performClick();
        app.run(2000);
        clickable(withText(hub.getView(), "Liga Nacional")).performClick();
        assertTrue(app.runUntil(() -> app.fragmentIn(R.id.fragment_main) instanceof LiveScoreDetailsFragment, 10000));
        Fragment league = app.fragmentIn(R.id.fragment_main);
        assertTrue(app.runUntil(() -> withText(league.getView(), "2.10") != null, 10000));
        assertNotNull(withText(league.getView(), "Antigua")); // the live match
        clickable(withText(league.getView(), "2.10")).performClick(); // 9001, home
        app.run(300);
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("On team Municipal"));
        assertTrue(dialogTexts().contains("Liga Nacional"));
    }

    @Test
    public void theRankingShowsOwnPositionAndPointsWeeklyAndMonthly() {
        logIn("nick");
        wonBetOnOwnMatch(100);
        start();
        app.dialog().findViewById(R.id.close_btn).performClick();
        PredictionsFragment hub = openHub();
        tab(hub, 2);
        assertTrue(app.runUntil(() -> ownRankRow(hub) != null, 10000));
        View row = ownRankRow(hub);
        assertEquals("200", ((TextView) row.findViewById(R.id.points)).getText().toString());
        View header = ((View) hub.getView().findViewById(R.id.ranking).getParent());
        List<String> top = AppDriver.texts(header);
        assertTrue(top.toString(), top.contains(nick));
        assertTrue(top.toString(), top.stream().anyMatch(t -> t.matches("\\d+ / \\d+")));

        clickable(withText(hub.getView(), "Month")).performClick();
        assertTrue(app.runUntil(() -> ownRankRow(hub) != null, 10000));
        assertEquals("200", ((TextView) ownRankRow(hub).findViewById(R.id.points)).getText().toString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void stakesOverTheWalletOrTheLimitAreRefused() {
        logIn("nick");
        wonBetOnOwnMatch(1000); // wallet 2000 - 1000 + 2000 = 3000
        start();
        app.dialog().findViewById(R.id.close_btn).performClick();
        openBetForm();
        assertTrue(dialogTexts().contains("3000.00"));
        assertEquals("The amount is bigger than your wallet.", stakeMessage("3001"));
        app.run(3000);
        assertEquals("The amount is over the limit.", stakeMessage("2001"));
        app.run(1000);
        assertEquals(1, count(serverBets(), "<Events"));
    }

    @Test
    public void guestsMustRegisterToBetOrToReachTheRealMoneyLink() {
        app.start();
        Activity guest = app.waitFor(GuestActivity.class, 20000);
        guest.findViewById(R.id.rl_profile).performClick();
        app.waitFor(MainActivity.class, 3000);
        app.run(3000);
        PredictionsFragment hub = openHub();
        assertEquals(List.of("Matches", "Rankings"), tabLabels(hub));
        assertEquals(2, ((ViewPager) hub.getView().findViewById(R.id.viewPager)).getAdapter().getCount());

        tapInList(hub, R.id.matches_list, "3.40"); // a guest goes straight to the form
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("10");
        app.dialog().findViewById(R.id.confirm_button).performClick();
        app.run(300);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Fantasy reg"));
        assertNotNull(app.dialog().findViewById(R.id.button_register));
        app.dialog().dismiss();

        tapInList(hub, R.id.matches_list, "3.40");
        Dialog form = app.dialog();
        form.findViewById(R.id.sponsor_image).performClick(); // access level 1: registered users only
        app.run(200);
        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).contains("Fantasy reg"));
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());

        links().setBetgameUnregMenu("2"); // an unknown level lets nobody through
        form.findViewById(R.id.sponsor_image).performClick();
        app.run(200);
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(form.isShowing());

        links().setBetgameUnregMenu("0"); // level 0: everyone
        form.findViewById(R.id.sponsor_image).performClick();
        app.run(200);
        assertOpened(SPONSOR_URL);
    }

    @Test
    public void theChooserAndTheConfirmationFollowTheBetCountThresholds() {
        logIn("nick");
        placeOnServer(9002, 1, "2.50", 10);
        placeOnServer(8501, 1, "1.90", 10);
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        links().setBetPopup("2"); // the chooser only once more than 2 bets were placed
        links().setConfPopup("3"); // no confirmation question while the count is at most 3
        tapInList(hub, R.id.matches_list, "3.40");
        assertNotNull(app.dialog().findViewById(R.id.edit_text)); // straight to the form
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("10");
        app.dialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(app.runUntil(() -> dialogTexts().contains("Your bet was placed."), 10000));
        assertNull(app.dialog().findViewById(R.id.button_bet)); // the no-confirm dialog
        assertEquals("3", PrefsHelper.getNumberUserBets(app.activity()));
        app.dialog().dismiss();

        tapInList(hub, R.id.matches_list, "4.50"); // 9101, away: now 3 bets > 2
        assertNotNull(app.dialog().findViewById(R.id.button_game));
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("10");
        app.dialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(app.runUntil(() -> dialogTexts().contains("Your bet was placed."), 10000));
        assertNotNull(app.dialog().findViewById(R.id.button_bet)); // 4 bets > 3: the confirm dialog
    }

    @Test
    public void anEmptyNicknameAsksForTheAgeFirst() {
        logIn("");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40");
        android.widget.DatePicker birth = app.dialog().findViewById(R.id.date_picker);
        java.util.Calendar limit = java.util.Calendar.getInstance();
        limit.add(java.util.Calendar.YEAR, -18);
        limit.add(java.util.Calendar.DAY_OF_MONTH, 10); // 18 in ten days
        birth.updateDate(limit.get(java.util.Calendar.YEAR), limit.get(java.util.Calendar.MONTH), limit.get(java.util.Calendar.DAY_OF_MONTH));
        app.dialog().findViewById(R.id.confirm_button).performClick();
        app.run(200);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("You must be over 18."));
        assertEquals("", nickOnServer());

        limit.add(java.util.Calendar.MONTH, -1); // turned 18 some twenty days ago
        birth.updateDate(limit.get(java.util.Calendar.YEAR), limit.get(java.util.Calendar.MONTH), limit.get(java.util.Calendar.DAY_OF_MONTH));
        app.dialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(app.runUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.button_game) != null, 10000));
        assertEquals("Test User", nickOnServer());
    }

    // ---------------------------------------------------------------- helpers

    /** A user registered on the backend replacement and logged in on this device. */
    void logIn(String nickname) {
        String email = AppDriver.newEmail();
        nick = nickname.isEmpty() ? "" : nickname + matchId;
        user = AppDriver.logIn(email, "pw123", nick);
        this.email = email;
    }

    String email;

    String nickOnServer() {
        String[] reply = AppDriver.post("https://www.service-host.example/esports/service/user_login.php",
                "action=1&email=" + email + "&pass=pw123").split("\n", -1);
        return reply[3];
    }

    MainActivity start() {
        app.start();
        MainActivity main = (MainActivity) app.waitFor(MainActivity.class, 20000);
        assertNotNull(String.valueOf(app.activity()), main);
        app.runUntil(() -> main.findViewById(R.id.recylerViewNewsItems) != null && stored("userBets") != null, 15000);
        app.run(1000);
        return main;
    }

    void placeOnServer(int match, int side, String odd, int amount) {
        assertEquals("OK", AppDriver.post(COMMON, "p=placebet&user_id=" + user + "&match_id=" + match
                + "&bet_value=" + side + "&bet_odd=" + odd + "&bet_amount=" + amount));
    }

    /** A bet on the home side of this test's own match, which then ends 2 : 0. */
    void wonBetOnOwnMatch(int amount) {
        serveOwnMatch("upcomingGames", "");
        placeOnServer(matchId, 1, "2.00", amount);
        serveOwnMatch("historyGames", "homeScore=\"2\" awayScore=\"0\"");
    }

    void serveOwnMatch(String section, String score) {
        AppDriver.writeBackendData("schedule_w6.xml", "<meritum><" + section + "><Events match_id=\"" + matchId
                + "\" homeID=\"101\" awayID=\"102\" dtime=\"2026-12-01 20:00:00\" tournament_id=\"50\" " + score
                + " outcome1=\"2.00\" outcomeX=\"3.00\" outcome2=\"4.00\"/></" + section + "></meritum>");
    }

    String serverBets() {
        return AppDriver.post(COMMON, "p=userbets&user_id=" + user);
    }

    @SuppressWarnings("unchecked")
    static <T> T stored(String key) {
        return (T) MyApplication.getInstance().getValue(key);
    }

    static LinksConfig links() {
        return stored("allLinks");
    }

    /** Opens the hub from the drawer; the tutorial shown on the first visit is closed with the back key. */
    PredictionsFragment openHub() {
        PredictionsFragment hub = openHubWithTutorial();
        for (Fragment f : hub.getChildFragmentManager().getFragments()) {
            if (f instanceof TutorialDialogFragment && ((TutorialDialogFragment) f).getDialog() != null) {
                ((TutorialDialogFragment) f).getDialog().onBackPressed();
                app.run(300);
            }
        }
        return hub;
    }

    PredictionsFragment openHubWithTutorial() {
        Activity main = app.activity();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        app.run(300);
        ListView menu = main.findViewById(R.id.menu_sqare);
        View[] found = new View[1];
        int[] pos = {0};
        assertTrue(app.runUntil(() -> {
            found[0] = withText(menu, "PREDICTIONS");
            menu.setSelection(menu.getCount() == 0 ? 0 : pos[0]++ % menu.getCount());
            return found[0] != null;
        }, 10000));
        clickable(found[0]).performClick();
        assertTrue(app.runUntil(() -> app.fragmentIn(R.id.fragment_main) instanceof PredictionsFragment, 5000));
        app.run(2000);
        return (PredictionsFragment) app.fragmentIn(R.id.fragment_main);
    }

    void tab(PredictionsFragment hub, int index) {
        ((TabHost) hub.getView().findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(index).performClick();
        app.run(2000);
    }

    static List<String> tabLabels(PredictionsFragment hub) {
        List<String> labels = new ArrayList<>();
        android.widget.TabWidget tabs = ((TabHost) hub.getView().findViewById(R.id.tabHost)).getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.text)).getText().toString());
        }
        return labels;
    }

    /** Opens the bet form on 9001's away odd through the chooser's GAME button. */
    void openBetForm() {
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40");
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
    }

    String stakeMessage(String stake) {
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText(stake);
        app.dialog().findViewById(R.id.confirm_button).performClick();
        app.run(200);
        List<String> texts = AppDriver.texts(app.dialog().findViewById(R.id.rlSplashScreenMessageNotification));
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** Scrolls a list of the hub's pages until a view shows the text, and taps it. */
    void tapInList(PredictionsFragment hub, int listId, String text) {
        RecyclerView list = hub.getView().findViewById(listId);
        View found = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && found == null; i++) {
            list.scrollToPosition(i);
            app.run(100);
            found = withText(list, text);
        }
        assertNotNull(text, found);
        clickable(found).performClick();
        app.run(300);
    }

    View ownRankRow(PredictionsFragment hub) {
        RecyclerView list = hub.getView().findViewById(R.id.ranking);
        View name = list == null ? null : withText(list, nick);
        return name == null ? null : (View) name.getParent();
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() != null)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    List<String> dialogTexts() {
        Dialog dialog = app.dialog();
        return dialog == null ? new ArrayList<>() : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    static void assertOpened(String url) {
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
