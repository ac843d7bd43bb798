/*
 * Plays the betting game through AppDriver against the local backend replacement. Each test first
 * registers a user with logIn and may seed bets on the server with placeOnServer or
 * wonBetOnOwnMatch, both before start, so that the start-up sync sees them. It then walks the
 * drawer, the hub's tabs and the dialogs, and checks the screens, the app-wide store read through
 * stored, and the server's bet list. Tests change the links config held in that store to switch
 * rules in the middle of a run. The After method closes the activity and deletes this test's own
 * schedule file.
 */
package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The betting game, from the app's start against the backend replacement: the bet sync,
 * placing a bet with its dialogs, the real-money access check, the predictions hub (picks,
 * matches, leagues, ranking, sponsor page), then the stake, threshold, age and access rules.
 */
@RunWith(RobolectricTestRunner.class)
public class BetsTest {
    /**
     * The common service endpoint, posted to directly to place bets and to list a user's bets
     * without going through the screens.
     */
    static final String COMMON = "https://www.service-host.example/esports/service/user_common.php";
    /**
     * Where the real-money link must lead; assertOpened checks it, and the sponsor tab's WebView
     * loads it.
     */
    static final String SPONSOR_URL = "https://www.clubsite.example/sponsor";

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and its own
     * matchId.
     */
    final AppDriver app = new AppDriver();
    /** This test's own match (in its own schedule file of the served data): 101 Municipal v 102 Comunicaciones. */
    final int matchId = 700000 + (int) (System.nanoTime() % 100000);
    /**
     * Set by logIn. user is what AppDriver.logIn returns and is sent as user_id in service posts;
     * nick is the registered nickname, either empty or the given stem followed by matchId.
     */
    String email;
    String user;
    String nick;

    /** Closes the app (its screens stop their timers and loads) and lets the last replies land in this test. */
    @After
    public void closeAppAndRemoveOwnMatch() throws Exception {
        // Skips the lifecycle calls when no activity was started, or when the activity is already
        // destroyed and cannot be moved through pause, stop and destroy again.
        if (app.controller != null && !app.activity().isDestroyed()) {
            app.controller.pause().stop().destroy();
        }
        app.run(1500);
        // Removes the file written by serveOwnMatch; deleteIfExists lets tests that never served
        // their own match pass through without error.
        Files.deleteIfExists(AppDriver.backendData(ownSchedule()));
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void startSyncsTheBetsAndShowsTheirResults() {
        logIn("nick");
        wonBetOnOwnMatch(100);
        // A still-running bet on 9002. Side 3 is the draw, as the "Bet on Draw" row in My Picks
        // shows; side 1 is home and 2 is away.
        placeOnServer(9002, 3, "3.00", 30);
        MainActivity main = start();

        // The results dialog comes from the sync run at start-up, so the test waits for it rather
        // than expecting it at once.
        assertTrue(app.runUntil(() -> app.dialog() != null, 5000));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Bets won: 1"));
        assertFalse(dialogTexts().toString(), dialogTexts().contains("Bets lost: 0"));
        assertEquals(2090f, PrefsHelper.getWallet(main), 0.001f); // 2000 - 100 + 220 (100 x 2.00 plus the 10 % boost) - 30
        assertEquals("2", PrefsHelper.getNumberUserBets(main));
        List<LinkModel> bets = stored("userBets");
        // In the stored list, getSummary holds the stake and getLink the state: "0" is running and
        // "1" is won.
        assertEquals(List.of("30", "0"), List.of(bets.get(0).getSummary(), bets.get(0).getLink())); // running first
        assertEquals(List.of("100", "1"), List.of(bets.get(1).getSummary(), bets.get(1).getLink())); // won
        // betMatchIds is keyed by the match id as a string; this is the entry that later marks a
        // match as already bet.
        assertTrue(((Map<?, ?>) stored("betMatchIds")).containsKey("9002"));
        app.dialog().findViewById(R.id.close_btn).performClick();
        app.run(200);
        assertNull(app.dialog());

        // the next sync does not count the same bets again, and shows no results when the config says so
        links().setShowBetResults("0");
        app.open(new Intent(main, MainActivity.class));
        app.run(3000);
        // The count stays at 2, which shows that the second sync does not count the same bets
        // again.
        assertEquals("2", PrefsHelper.getNumberUserBets(main));
        assertNull(app.dialog());
    }

    @Test
    public void aBonusTheServerGrantsIsShownOnceAndAddedToTheWallet() throws Exception {
        // The whole file is read first so the finally block can restore it exactly, even if logIn
        // fails, and later registrations get no bonus.
        String settings = new String(Files.readAllBytes(AppDriver.backendData("settings.properties")), "UTF-8");
        AppDriver.writeBackendData("settings.properties", settings.replace("wallet_bonus=0", "wallet_bonus=500"));
        try {
            logIn("nick"); // the account is granted the bonus when it registers
        } finally {
            AppDriver.writeBackendData("settings.properties", settings);
        }
        MainActivity main = start();
        assertTrue(app.runUntil(() -> app.dialog() != null, 5000));
        assertEquals(List.of("Bonus", "A bonus was added to your wallet.", "OK"), dialogTexts());
        // The starting wallet of 2000 plus the 500 bonus.
        assertEquals(2500f, PrefsHelper.getWallet(main), 0.001f);
        // The bonus dialog's OK button carries the button_register id.
        app.dialog().findViewById(R.id.button_register).performClick();
        app.run(200);
        assertNull(app.dialog());

        app.open(new Intent(main, MainActivity.class));
        app.run(3000);
        // After a second start there is no dialog and the wallet is unchanged, so the bonus is
        // shown and added only once.
        assertNull(app.dialog());
        assertEquals(2500f, PrefsHelper.getWallet(main), 0.001f);
    }

    @Test
    public void aTappedOddIsBetShownInMyPicksAndLockedInTheList() {
        logIn("nick");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40"); // 9001 Municipal v Comunicaciones, away
        // The chooser comes first; its button_game leads on to the bet form.
        assertTrue(dialogTexts().contains("Want to win real money?"));
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
        // The form shows the chosen side, its odd, and the wallet of 2000.00.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Bet on Comunicaciones", "3.40", "2000.00")));
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("50");
        assertTrue(dialogTexts().contains("187.00")); // 50 x 3.40 plus the 10 % boost
        app.dialog().findViewById(R.id.confirm_button).performClick();

        // Waits up to 10 s for the bet post to go to the server and come back.
        assertTrue(app.runUntil(() -> dialogTexts().contains("Your bet was placed."), 10000));
        String server = serverBets();
        // The server's record shows the wallet after the stake (2000 - 50 = 1950) and side 2, the
        // away side, at 3.40.
        assertTrue(server, server.contains("user_wallet=\"1950.00\"") && server.contains("bet_amount=\"50\"")
                && server.contains("match_id=\"9001\" bet_value=\"2\" bet_odd=\"3.40\""));

        // button_bets on the success dialog leads to My Picks.
        app.dialog().findViewById(R.id.button_bets).performClick();
        app.run(2000);
        assertEquals(false, stored("gameShowed")); // ads wait while a bet dialog is open
        List<String> picks = AppDriver.texts(app.fragmentIn(R.id.fragment_main).getView());
        // The My Picks page shows the new wallet, the 50 now in play, and the side that was bet
        // on.
        assertTrue(picks.toString(), picks.containsAll(List.of("$1950.00", "$50.00", "Bet on Comunicaciones")));

        // the matches list now refuses a second bet on 9001, and a match without odds takes none
        PredictionsFragment hub2 = (PredictionsFragment) app.fragmentIn(R.id.fragment_main);
        // Reopens the matches tab on the hub that My Picks left in the main container.
        tab(hub2, 1);
        // 2.10 is the home odd of the same match 9001, so this tap is refused with a banner and no
        // dialog opens.
        tapInList(hub2, R.id.matches_list, "2.10");
        assertNull(app.dialog());
        MainActivity main = (MainActivity) app.activity();
        assertTrue(AppDriver.texts(main.notificationLayout).contains("You already bet on this match."));
        app.run(3000);
        // A match whose odds show "-" opens no form either; it gets its own banner message
        // instead.
        tapInList(hub2, R.id.matches_list, "-"); // 9102
        assertNull(app.dialog());
        assertTrue(AppDriver.texts(main.notificationLayout).contains("No odds available for this match yet."));
    }

    @Test
    public void anEmptyStakeShowsItsMessageAndPostsNothing() {
        logIn("nick");
        start();
        openBetForm();
        // Confirms with the stake field left empty.
        app.dialog().findViewById(R.id.confirm_button).performClick();
        app.run(200);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Enter an amount."));
        app.run(1000);
        // The server's list has one Events element per bet, so a count of zero means nothing was
        // posted.
        assertEquals(0, count(serverBets(), "<Events"));
        // The form is still open, so the user can type a stake and try again.
        assertTrue(app.dialog().findViewById(R.id.edit_text).isShown());
    }

    @Test
    public void theRealMoneyButtonOpensTheSponsorsLink() {
        logIn("nick");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40");
        // The chooser's real-money button opens the sponsor link instead of the form, and closes
        // the chooser.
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
        // A logged-in user with real bets enabled gets four tabs.
        assertEquals(List.of("Account", "Matches", "Rankings", "Sponsor Bet"), tabLabels(hub));

        // Tab index 3 is the sponsor page. The refresh arrow reloads its WebView exactly once per
        // tap.
        tab(hub, 3);
        SponsorPredictionFragment sponsor = child(hub, SponsorPredictionFragment.class);
        WebView web = sponsor.getView().findViewById(R.id.wvWeb);
        assertEquals(SPONSOR_URL, shadowOf(web).getLastLoadedUrl());
        sponsor.getView().findViewById(R.id.ivArrowRefresh).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // without the sponsor: three tabs and three pages
        app.activity().onBackPressed();
        app.run(500);
        // Turns real bets off; the hub reads this when it is built again, and then shows three
        // tabs, which tabLabels also checks against the pager's page count.
        links().setRealbet("0");
        hub = openHub();
        assertEquals(List.of("Account", "Matches", "Rankings"), tabLabels(hub));
    }

    @Test
    public void myPicksListRunningAndSettledBetsWithTheTutorial() {
        logIn("nick");
        wonBetOnOwnMatch(100);
        placeOnServer(9002, 3, "3.00", 30);
        start();
        // Closes the results dialog left by the start-up sync for the won bet.
        app.dialog().findViewById(R.id.close_btn).performClick();
        // Keeps the tutorial open, because the first visit to the hub shows it.
        PredictionsFragment hub = openHubWithTutorial();

        TutorialDialogFragment tutorial = child(hub, TutorialDialogFragment.class);
        ViewPager pages = tutorial.getDialog().findViewById(R.id.turtorial);
        // A tap on the page moves the pager to page 1; the checked radio id matching the page
        // index shows that the dots follow the pager.
        pages.getChildAt(0).performClick();
        app.run(300);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, ((RadioGroup) tutorial.getDialog().findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        // The back key closes the tutorial so the picks list can be reached.
        tutorial.getDialog().onBackPressed();
        app.run(300);

        RecyclerView list = hub.getView().findViewById(R.id.list_picks);
        List<String> rows = new ArrayList<>();
        // The RecyclerView only lays out the rows that fit on screen, so the loop scrolls to each
        // position and collects the texts every time; the same row may be collected twice, which
        // containsAll tolerates.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.run(100);
            rows.addAll(AppDriver.texts(list));
        }
        // wallet and in play; the running draw bet paying 30 x 3.00 plus the 10 % boost; the won bet,
        // paid what its "To win" shows: 2000 - 100 + 220 - 30
        assertTrue(rows.toString(), rows.containsAll(List.of("$2090.00", "$30.00", "Bet on Draw", "$99.00",
                "History", "2 : 0", "Bet on Municipal", "Won", "$220.00")));
        // With bets present, the empty-list text must not appear.
        assertFalse(rows.toString(), rows.contains("No bets yet"));

        // The help button sits on the first row, so the list is scrolled back before the button is
        // tapped; it opens the tutorial again.
        list.scrollToPosition(0);
        app.run(200);
        list.findViewById(R.id.help).performClick();
        app.run(300);
        assertNotNull(app.dialog().findViewById(R.id.turtorial));
    }

    @Test
    public void aLeaguesMatchesTakeBetsOnTheTappedSide() {
        logIn("nick");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        // The Leagues switch in the matches tab lists the leagues; tapping a league opens its
        // details in the main container.
        AppDriver.clickable(AppDriver.withText(hub.getView(), "Leagues")).performClick();
        app.run(2000);
        AppDriver.clickable(AppDriver.withText(hub.getView(), "Liga Nacional")).performClick();
        assertTrue(app.runUntil(() -> app.fragmentIn(R.id.fragment_main) instanceof LiveScoreDetailsFragment, 10000));
        View league = app.fragmentIn(R.id.fragment_main).getView();
        // Odds load after the fragment appears, so the test waits for the 2.10 odd to be shown.
        assertTrue(app.runUntil(() -> AppDriver.withText(league, "2.10") != null, 10000));
        assertNotNull(AppDriver.withText(league, "Antigua")); // the live match
        AppDriver.clickable(AppDriver.withText(league, "2.10")).performClick(); // 9001, home
        app.run(300);
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
        // A bet taken from the league page also names the league in its form.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(List.of("Liga Nacional", "Bet on Municipal", "2.10")));
    }

    @Test
    public void theRankingShowsOwnPositionAndPointsWeeklyAndMonthly() {
        logIn("nick");
        wonBetOnOwnMatch(100);
        start();
        app.dialog().findViewById(R.id.close_btn).performClick();
        PredictionsFragment hub = openHub();
        tab(hub, 2);
        // The ranking loads asynchronously; ownRankRow stays null until the row with this user's
        // nick is shown.
        assertTrue(app.runUntil(() -> ownRankRow(hub) != null, 10000));
        // 220 points are the won bet's payout: 100 x 2.00 = 200, plus the 10 % boost.
        assertEquals("220", ((TextView) ownRankRow(hub).findViewById(R.id.points)).getText().toString());
        // The ranking list's parent is the page. The parent of ranking_number is the summary row,
        // which holds exactly three texts: "position / total", the nick, and the points.
        View page = (View) hub.getView().findViewById(R.id.ranking).getParent();
        List<String> header = AppDriver.texts((View) page.findViewById(R.id.ranking_number).getParent());
        assertEquals(3, header.size());
        assertTrue(header.toString(), header.get(0).matches("\\d+ / \\d+")); // own position of all
        assertEquals(List.of(nick, "220"), header.subList(1, 3));

        // The Month switch reloads the list; the bet is recent, so the monthly points match the
        // weekly ones.
        AppDriver.clickable(AppDriver.withText(hub.getView(), "Month")).performClick();
        assertTrue(app.runUntil(() -> ownRankRow(hub) != null, 10000));
        assertEquals("220", ((TextView) ownRankRow(hub).findViewById(R.id.points)).getText().toString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void stakesOverTheWalletOrTheLimitAreRefused() {
        logIn("nick");
        wonBetOnOwnMatch(1000); // wallet 2000 - 1000 + 2200 (2000 plus the 10 % boost) = 3200
        start();
        app.dialog().findViewById(R.id.close_btn).performClick();
        openBetForm();
        // The form shows the wallet of 3200.00 from the comment above.
        assertTrue(dialogTexts().contains("3200.00"));
        // 3201 is one more than the wallet, so it is refused.
        assertEquals("The amount is bigger than your wallet.", stakeMessage("3201"));
        app.run(3000);
        // 2001 is covered by the wallet but is still refused, because it is over the limit.
        assertEquals("The amount is over the limit.", stakeMessage("2001"));
        app.run(1000);
        // Only the seeded bet is on the server; neither refused stake was posted.
        assertEquals(1, count(serverBets(), "<Events"));
    }

    @Test
    public void guestsMustRegisterToBetOrToReachTheRealMoneyLink() {
        app.start();
        // The profile button on the guest screen leads into MainActivity without an account.
        app.waitFor(GuestActivity.class, 20000).findViewById(R.id.rl_profile).performClick();
        app.waitFor(MainActivity.class, 3000);
        app.run(3000);
        PredictionsFragment hub = openHub();
        // A guest gets only the Matches and Rankings tabs.
        assertEquals(List.of("Matches", "Rankings"), tabLabels(hub));

        tapInList(hub, R.id.matches_list, "3.40"); // a guest goes straight to the form
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("10");
        app.dialog().findViewById(R.id.confirm_button).performClick();
        app.run(300);
        // Confirming as a guest raises a register prompt instead of posting the bet.
        assertNotNull(app.dialog().findViewById(R.id.button_register));
        // The back key dismisses the prompt so the next tap starts from the list.
        app.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        tapInList(hub, R.id.matches_list, "3.40");
        Dialog form = app.dialog();
        form.findViewById(R.id.sponsor_image).performClick(); // access level 1: registered users only
        app.run(200);
        assertTrue(AppDriver.texts(form.getWindow().getDecorView()).contains("You need to register first."));
        // No activity was started, so the link stayed closed.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());

        links().setBetgameUnregMenu("2"); // an unknown level lets nobody through
        form.findViewById(R.id.sponsor_image).performClick();
        app.run(200);
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The form stays open after the refused tap.
        assertTrue(form.isShowing());

        links().setBetgameUnregMenu("0"); // level 0: everyone
        form.findViewById(R.id.sponsor_image).performClick();
        app.run(200);
        assertOpened(SPONSOR_URL);
    }

    @Test
    public void theChooserAndTheConfirmationFollowTheBetCountThresholds() {
        logIn("nick");
        // Two seeded bets, so the bet count is 2 when the app starts.
        placeOnServer(9002, 1, "2.50", 10);
        placeOnServer(8501, 1, "1.90", 10);
        start();
        links().setRealbetFromDate("2999-01-01"); // before the real-money date: always the form
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "4.50"); // 9101 Municipal v Malacateco, away
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Bet on Malacateco"));
        // Cancels the form and leaves the hub, so the next openHub builds it again with the new
        // config.
        app.dialog().findViewById(R.id.cancel_button).performClick();
        app.activity().onBackPressed();
        app.run(500);

        // An empty date lifts the real-money date rule.
        links().setRealbetFromDate("");
        links().setBetPopup("2"); // the chooser only once more than 2 bets were placed
        links().setConfPopup("3"); // no confirmation question while the count is at most 3
        hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40");
        assertNotNull(app.dialog().findViewById(R.id.edit_text)); // 2 bets: straight to the form
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("10");
        app.dialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(app.runUntil(() -> dialogTexts().contains("Your bet was placed."), 10000));
        assertNull(app.dialog().findViewById(R.id.button_bet)); // 3 bets: the no-confirm dialog
        // The placed bet raised the count from 2 to 3.
        assertEquals("3", PrefsHelper.getNumberUserBets(app.activity()));
        app.dialog().findViewById(R.id.cancel).performClick();
        app.run(300);

        tapInList(hub, R.id.matches_list, "4.50"); // 3 bets: the chooser
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText("10");
        app.dialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(app.runUntil(() -> dialogTexts().contains("Your bet was placed."), 10000));
        assertNotNull(app.dialog().findViewById(R.id.button_bet)); // 4 bets: the confirm dialog
    }

    @Test
    public void anEmptyNicknameAsksForTheAgeFirst() {
        logIn("");
        start();
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        tapInList(hub, R.id.matches_list, "3.40");
        // Today minus 18 years, plus ten days: the user turns 18 in ten days.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -18);
        birth.add(Calendar.DAY_OF_MONTH, 10); // 18 in ten days
        assertEquals("You must be over 18.", confirmBirthDate(birth));
        // The server still has an empty nickname, so the refused date sent nothing.
        assertEquals("", nickOnServer());

        birth.add(Calendar.MONTH, -1); // turned 18 some twenty days ago
        confirmBirthDate(birth);
        assertTrue(app.runUntil(() -> app.dialog() != null && app.dialog().findViewById(R.id.button_game) != null, 10000));
        // Once the date is accepted, the app stores a nickname on the server and the chooser
        // follows.
        assertEquals("Test User", nickOnServer());
    }

    // ---------------------------------------------------------------- helpers

    /** A user registered on the backend replacement and logged in on this device. */
    void logIn(String nickname) {
        // A new address for each call, so every test registers its own account.
        email = AppDriver.newEmail();
        // Adding matchId gives each test's nickname its own suffix, which ownRankRow relies on to
        // find this user's row.
        nick = nickname.isEmpty() ? "" : nickname + matchId;
        user = AppDriver.logIn(email, "pw123", nick);
    }

    String nickOnServer() {
        return AppDriver.post("https://www.service-host.example/esports/service/user_login.php",
                "action=1&email=" + email + "&pass=pw123").split("\n", -1)[3];
    }

    MainActivity start() {
        app.start();
        // Waits up to 20 s for MainActivity, then for the news list and the sync's userBets entry,
        // then one more second for any dialog to appear.
        MainActivity main = (MainActivity) app.waitFor(MainActivity.class, 20000);
        assertNotNull(String.valueOf(app.activity()), main);
        app.runUntil(() -> main.findViewById(R.id.recylerViewNewsItems) != null && stored("userBets") != null, 15000);
        app.run(1000);
        return main;
    }

    void placeOnServer(int match, int side, String odd, int amount) {
        // The service answers "OK" when it accepts the bet; any other reply fails the test at
        // once.
        assertEquals("OK", AppDriver.post(COMMON, "p=placebet&user_id=" + user + "&match_id=" + match
                + "&bet_value=" + side + "&bet_odd=" + odd + "&bet_amount=" + amount));
    }

    /** A bet at 2.00 on the home side of this test's own match, which then ends 2 : 0. */
    void wonBetOnOwnMatch(int amount) {
        // The match is served as upcoming while the bet is placed, then replaced by a finished 2 :
        // 0 result, so the next sync settles the bet as won.
        serveOwnMatch("upcomingGames", "");
        placeOnServer(matchId, 1, "2.00", amount);
        serveOwnMatch("historyGames", "homeScore=\"2\" awayScore=\"0\"");
    }

    /**
     * The match id in the file name keeps tests from overwriting each other's schedule; the After
     * method deletes the file.
     */
    String ownSchedule() { return "schedule_w6_" + matchId + ".xml"; }

    void serveOwnMatch(String section, String score) {
        // One Events element; only the history section carries the score attributes.
        AppDriver.writeBackendData(ownSchedule(), "<meritum><" + section + "><Events match_id=\"" + matchId
                + "\" homeID=\"101\" awayID=\"102\" dtime=\"2026-12-01 20:00:00\" tournament_id=\"50\" " + score
                + " outcome1=\"2.00\" outcomeX=\"3.00\" outcome2=\"4.00\"/></" + section + "></meritum>");
    }

    /**
     * Returns the user's bets as Events elements; count counts them.
     */
    String serverBets() { return AppDriver.post(COMMON, "p=userbets&user_id=" + user); }

    /**
     * T is taken from the caller's target type, so a wrong type fails with a ClassCastException at
     * the caller.
     */
    @SuppressWarnings("unchecked")
    static <T> T stored(String key) { return (T) MyApplication.getInstance().getValue(key); }

    /**
     * The same object the app reads, so setters on it change the app's rules in place.
     */
    static LinksConfig links() { return stored("allLinks"); }

    /** Opens the hub from the drawer, closing the tutorial of the first visit with the back key. */
    PredictionsFragment openHub() {
        PredictionsFragment hub = openHubWithTutorial();
        // The tutorial is a child fragment only on the first visit, so the loop may find nothing
        // to close.
        for (Fragment f : hub.getChildFragmentManager().getFragments()) {
            if (f instanceof TutorialDialogFragment) {
                ((TutorialDialogFragment) f).getDialog().onBackPressed();
            }
        }
        app.run(300);
        return hub;
    }

    PredictionsFragment openHubWithTutorial() {
        ((DrawerLayout) app.activity().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        app.run(300);
        ListView menu = app.activity().findViewById(R.id.menu_sqare);
        View[] found = new View[1];
        int[] pos = {0};
        // The ListView only creates the rows on screen, so each try moves the selection one entry
        // further, wrapping with the modulo, until PREDICTIONS is laid out; with 6 entries the
        // selection runs 0 to 5, then 0 again. The getCount check avoids a modulo by zero while
        // the menu is still empty.
        assertTrue(app.runUntil(() -> {
            found[0] = AppDriver.withText(menu, "PREDICTIONS");
            menu.setSelection(menu.getCount() == 0 ? 0 : pos[0]++ % menu.getCount());
            return found[0] != null;
        }, 10000));
        AppDriver.clickable(found[0]).performClick();
        // Clicking the entry replaces the main container's fragment; the extra 2 s let the hub
        // load its lists.
        assertTrue(app.runUntil(() -> app.fragmentIn(R.id.fragment_main) instanceof PredictionsFragment, 5000));
        app.run(2000);
        return (PredictionsFragment) app.fragmentIn(R.id.fragment_main);
    }

    void tab(PredictionsFragment hub, int index) {
        ((TabHost) hub.getView().findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(index).performClick();
        app.run(2000);
    }

    /** The tab labels, after checking that the pager has as many pages as there are tabs. */
    static List<String> tabLabels(PredictionsFragment hub) {
        List<String> labels = new ArrayList<>();
        TabWidget tabs = ((TabHost) hub.getView().findViewById(R.id.tabHost)).getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.text)).getText().toString());
        }
        assertEquals(labels.size(), ((ViewPager) hub.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
        return labels;
    }

    /** Opens the bet form on 9001's away odd through the chooser's GAME button. */
    void openBetForm() {
        PredictionsFragment hub = openHub();
        tab(hub, 1);
        // 3.40 is the away odd of 9001; the chooser opens first, and button_game leads to the
        // form.
        tapInList(hub, R.id.matches_list, "3.40");
        app.dialog().findViewById(R.id.button_game).performClick();
        app.run(300);
    }

    /** Confirms a stake in the open bet form and returns the message it shows. */
    String stakeMessage(String stake) {
        ((EditText) app.dialog().findViewById(R.id.edit_text)).setText(stake);
        app.dialog().findViewById(R.id.confirm_button).performClick();
        return message();
    }

    String confirmBirthDate(Calendar date) {
        ((DatePicker) app.dialog().findViewById(R.id.date_picker)).updateDate(
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        app.dialog().findViewById(R.id.confirm_button).performClick();
        return message();
    }

    /** The message banner of the dialog on top, shortly after it was raised (it hides after 2 s). */
    String message() {
        app.run(200);
        List<String> texts = AppDriver.texts(app.dialog().findViewById(R.id.rlSplashScreenMessageNotification));
        // The last text is the newest message; the result is null when the banner is empty.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** Scrolls a list of the hub until a view shows the text, and taps it. */
    void tapInList(PredictionsFragment hub, int listId, String text) {
        RecyclerView list = hub.getView().findViewById(listId);
        View found = null;
        // Scrolls one position at a time because only visible rows exist, and stops at the first
        // view showing the text; the assert message names the text that was not found.
        for (int i = 0; i < list.getAdapter().getItemCount() && found == null; i++) {
            list.scrollToPosition(i);
            app.run(100);
            found = AppDriver.withText(list, text);
        }
        assertNotNull(text, found);
        AppDriver.clickable(found).performClick();
        app.run(300);
    }

    View ownRankRow(PredictionsFragment hub) {
        // The own row is the parent of the view showing the nick; the result is null until the
        // list has loaded, which lets runUntil poll it.
        View name = AppDriver.withText(hub.getView().findViewById(R.id.ranking), nick);
        return name == null ? null : (View) name.getParent();
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Takes the first child fragment of that type; get() throws NoSuchElementException when
        // there is none.
        return type.cast(parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    List<String> dialogTexts() {
        Dialog dialog = app.dialog();
        // Gives an empty list when no dialog is open, so contains checks fail instead of throwing.
        return dialog == null ? new ArrayList<>() : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    static void assertOpened(String url) {
        // Robolectric records each activity start, and getNextStartedActivity takes the oldest one
        // off that record, so each call checks a new start.
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    /**
     * split treats part as a pattern; the -1 keeps an empty tail, so a match at the very end still
     * counts. For example, "a<Events b<Events" splits into three parts, giving 2.
     */
    static int count(String text, String part) { return text.split(part, -1).length - 1; }
}
