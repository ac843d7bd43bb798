/*
 * Drives the club screens end to end under Robolectric. Each test logs a user in, starts the app
 * through AppDriver until MainActivity shows, then opens a drawer destination by id and checks the
 * texts, images, launched intents or backend records it produces. Tests needing other server
 * content rewrite main_data.xml through serveMainData, and restoreServedData writes the first
 * captured copy back afterwards. The helpers share the fields main and servedMainData, so start
 * must run before open, shown or leaveAndReturn.
 */
package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.club.ui.ManagerDetailsFragment;
import app.club.ui.ManagersFragment;
import app.club.ui.PartnersFragment;
import app.club.ui.PlayerDetailsFragment;
import app.club.ui.ProfileFragment;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The club pages, each opened from the drawer of the MainActivity the start reaches:
 * players, managers, partners, the contact form, the information pages and their refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    /**
     * Ends every activity the driver started, so the next test begins with none.
     */
    @org.junit.After
    public void finishApp() {
        AppDriver.finishAll();
    }

    /**
     * JUnit makes a new instance for each test method, so this driver and the fields below never
     * carry state from one test to another.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Set only by start; open, shown-based checks and leaveAndReturn all rely on it.
     */
    private MainActivity main;
    /**
     * The served file exactly as it was before this test first changed it; null means nothing was
     * changed, so the restore writes nothing.
     */
    private String servedMainData;

    @After
    public void restoreServedData() {
        // Writing back only the first capture undoes every serveMainData call of the test at once,
        // however many there were.
        if (servedMainData != null) {
            AppDriver.writeBackendData("main_data.xml", servedMainData);
        }
    }

    /** A user logged in on this device starts the app, which routes to MainActivity. */
    private MainActivity start() {
        // The nanoTime remainder keeps nicknames apart between runs, and newEmail gives a fresh
        // account each time.
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "Nick" + System.nanoTime() % 100000);
        app.start();
        // Waits up to 30 seconds of driver time; a null result fails the assertion below.
        main = (MainActivity) app.waitFor(MainActivity.class, 30000);
        assertNotNull("the start reaches MainActivity", main);
        // Lets the first screen settle before any test reads views.
        app.run(500);
        return main;
    }

    /** Opens a drawer destination as a tap on its menu cell does, and returns the screen. */
    private <T extends Fragment> T open(String id, Class<T> type) {
        // Calls the same handler the drawer uses; the id is passed as a string and the View is a
        // fresh one built on main.
        main.onItemClicked(id, new View(main));
        // Polls until the main container holds a fragment of the asked type, failing after five
        // seconds.
        assertTrue("menu " + id + " opens " + type.getSimpleName(),
                app.runUntil(() -> type.isInstance(app.fragmentIn(R.id.fragment_main)), 5000));
        app.run(300);
        return type.cast(app.fragmentIn(R.id.fragment_main));
    }

    private Fragment shown() {
        return app.fragmentIn(R.id.fragment_main);
    }

    /**
     * Depth-first walk that adds the view itself and every descendant ImageView to out in child
     * order, returning the same list.
     */
    private static List<ImageView> images(View view, List<ImageView> out) {
        if (view instanceof ImageView) {
            out.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private boolean allImagesShown(View view) {
        // A view with no ImageViews counts as fully shown, since allMatch on an empty stream is
        // true.
        return images(view, new ArrayList<>()).stream().allMatch(image -> image.getDrawable() != null);
    }

    /** The last activity the app asked Android to start since the previous call. */
    private static Intent lastStarted() {
        // Drains Robolectric's queue of started intents and keeps the last, or null if none.
        // Calling it once and discarding the result empties the queue before a click, so the next
        // call sees only what that click launched.
        Intent last = null;
        for (Intent next; (next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private static int age(String birth, String pattern) {
        // Whole years only: a birthday that falls tomorrow, sixty years back, gives 59.
        return Period.between(LocalDate.parse(birth, DateTimeFormatter.ofPattern(pattern)), LocalDate.now()).getYears();
    }

    /** Serves the main data with each (from, to) pair replaced; the original comes back in @After. */
    private void serveMainData(String... fromTo) {
        // The original is captured only on the first call, so every call replaces in the untouched
        // text; a second call therefore drops the first call's changes from the served file.
        if (servedMainData == null) {
            servedMainData = new String(readServed(), StandardCharsets.UTF_8);
        }
        String changed = servedMainData;
        for (int i = 0; i < fromTo.length; i += 2) {
            // Each from-text must be present, or the test fails naming it; pairs apply in order,
            // so a later pair sees earlier replacements.
            assertTrue(fromTo[i], changed.contains(fromTo[i]));
            changed = changed.replace(fromTo[i], fromTo[i + 1]);
        }
        AppDriver.writeBackendData("main_data.xml", changed);
    }

    private static byte[] readServed() {
        try {
            return Files.readAllBytes(AppDriver.backendData("main_data.xml"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app comes back to the front after the user had left it, as onStop/onResume see it. */
    private void leaveAndReturn() {
        // The shadow's process list decides whether the app looks foreground to the lifecycle
        // callbacks.
        ActivityManager manager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        process.pkgList = new String[] {main.getPackageName()};
        // An empty list while pausing and stopping makes onStop see the app as left.
        shadowOf(manager).setProcesses(Collections.emptyList());
        app.controller.pause().stop();
        // Listing this package as foreground before restart makes onResume see a return to the
        // front.
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        app.controller.restart().start().resume();
    }

    // ---- the jobs, from the start ----

    @Test
    public void playersAreListedByPositionAndOpenTheirDetails() {
        // Each test starts the app itself, since start sets main for the helpers.
        start();
        ProfileFragment players = open("190", ProfileFragment.class);
        View list = players.getView();
        // The first nine texts are the screen header, then each position header followed by its
        // players' name and number rows.
        assertEquals(Arrays.asList("Players", "Portero", "Carlos Ruiz", "No. 1", "Defensa", "Luis Mendez", "No. 4",
                "Jorge Pineda", "No. 5"), AppDriver.texts(list).subList(0, 9));
        RecyclerView recycler = list.findViewById(R.id.playersRecycler);
        assertTrue("group icons and pictures", app.runUntil(() -> allImagesShown(recycler), 5000));

        // Adapter position 3 is the first player under the second position header, counting
        // headers as rows from 0.
        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(app.runUntil(() -> shown() instanceof PlayerDetailsFragment, 5000));
        List<String> details = AppDriver.texts(shown().getView());
        // The expected age comes from the same birth string and pattern the data holds, so the
        // check holds on any day.
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Luis Mendez", "4", "Guatemala", "Defensa",
                String.valueOf(age("02/07/1998", "dd/MM/yyyy")), "Nationality", "Age", "Position")));
    }

    @Test
    public void managersAreListedAndOpenTheirDetails() {
        start();
        ManagersFragment managers = open("200", ManagersFragment.class);
        // An exact list: the screen shows nothing beyond the header and the two names.
        assertEquals(Arrays.asList("Managers", "Ramon Diaz", "Pedro Lopez"), AppDriver.texts(managers.getView()));

        RecyclerView recycler = managers.getView().findViewById(R.id.managersRecycler);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.runUntil(() -> shown() instanceof ManagerDetailsFragment, 5000));
        View details = shown().getView();
        assertTrue(AppDriver.texts(details).toString(), AppDriver.texts(details).containsAll(Arrays.asList("Ramon Diaz",
                "Argentina", ": " + age("11.05.1965", "dd.MM.yyyy"), "Head coach", "Nationality", "Age", "Position")));
        assertTrue("picture and icons", app.runUntil(() -> allImagesShown(details), 5000));
    }

    @Test
    public void partnersShowEveryLogoAndOpenItsPage() {
        start();
        View partners = open("70", PartnersFragment.class).getView();
        assertTrue(AppDriver.texts(partners).contains("Partners"));
        // Checked before any click: every ImageView on the page must already have a drawable.
        assertTrue("every logo, New Era included", allImagesShown(partners));

        // Insertion order keeps the clicks in a fixed sequence, so a failure always names the same
        // first wrong logo.
        Map<Integer, String> pages = new LinkedHashMap<>();
        pages.put(R.id.banural, "banrural.com.gt");
        pages.put(R.id.ivTejadasForever, "tejadasforever.com");
        pages.put(R.id.claro, "claro.com.gt");
        pages.put(R.id.ivPepsi, "pepsiguate.com");
        pages.put(R.id.zgas, "grupozetagas.com.gt");
        pages.put(R.id.ivBremen, "facebook.com/EmbutidosBremen");
        pages.put(R.id.ivHavoline, "lucalza.com");
        pages.put(R.id.ivHerbalife, "herbalife.com.gt");
        pages.put(R.id.ivGalcasa, "facebook.com/Galcasa.gt");
        pages.put(R.id.ivTodoEnSalud, "todoensalud.com.gt");
        pages.put(R.id.ivUmbro, "umbro.es");
        pages.put(R.id.ivNewEra, "facebook.com/neweracapgt");
        // Discards intents started while opening the screen.
        lastStarted();
        for (Map.Entry<Integer, String> page : pages.entrySet()) {
            partners.findViewById(page.getKey()).performClick();
            Intent opened = lastStarted();
            assertNotNull(page.getValue(), opened);
            // Only a substring is checked, so the scheme and any extra path or query may vary.
            assertTrue(opened.getDataString(), opened.getDataString().contains(page.getValue()));
        }
    }

    @Test
    public void contactFormIsSentStoredAndCleared() {
        start();
        // The "130" destination is a HistoryFragment holding the contact form.
        View form = open("130", app.club.ui.HistoryFragment.class).getView();
        String email = AppDriver.newEmail();
        ((EditText) form.findViewById(R.id.et_mail)).setText(email);
        ((EditText) form.findViewById(R.id.et_name)).setText("Ana Gomez");
        ((EditText) form.findViewById(R.id.et_message)).setText("When is the next home game?");
        form.findViewById(R.id.btn_contact_send).performClick();

        // Up to 15 seconds for the send to reach the backend; the stored record joins mail, name
        // and message with '|'.
        assertTrue(app.runUntil(() -> AppDriver.backendState("contact").contains(email), 15000));
        assertTrue(AppDriver.backendState("contact").contains(email + "|Ana Gomez|When is the next home game?"));
        View banner = form.findViewById(R.id.rlSplashScreenMessageNotification);
        assertTrue(app.runUntil(() -> AppDriver.texts(banner).contains("Thank you, your message was received."), 5000));
        // After a successful send all three fields are empty.
        for (int id : new int[] {R.id.et_mail, R.id.et_name, R.id.et_message}) {
            assertEquals("", ((EditText) form.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void contactWithAnEmptyFieldOrAWrongEmailSaysWhyAndSendsNothing() {
        start();
        View form = open("130", app.club.ui.HistoryFragment.class).getView();
        View banner = form.findViewById(R.id.rlSplashScreenMessageNotification);
        String email = AppDriver.newEmail();
        // Each case breaks one rule, an empty name and then a malformed address; the banner text
        // for case i is says[i].
        String[][] cases = {{email, "", "Hello"}, {"not-an-email", "Ana", "Hello"}};
        String[] says = {"Please fill in every field.", "Please enter a valid e-mail address."};
        for (int i = 0; i < cases.length; i++) {
            ((EditText) form.findViewById(R.id.et_mail)).setText(cases[i][0]);
            ((EditText) form.findViewById(R.id.et_name)).setText(cases[i][1]);
            ((EditText) form.findViewById(R.id.et_message)).setText(cases[i][2]);
            form.findViewById(R.id.btn_contact_send).performClick();
            // Copied into a local because the lambda cannot capture i, which changes in the loop.
            String expected = says[i];
            assertTrue(expected, app.runUntil(() -> AppDriver.texts(banner).contains(expected), 5000));
            // A rejected form keeps the typed address instead of clearing it.
            assertEquals(cases[i][0], ((EditText) form.findViewById(R.id.et_mail)).getText().toString());
        }
        // An extra second lets any queued send reach the backend before the negative checks.
        app.run(1000);
        assertFalse(AppDriver.backendState("contact").contains(email));
        assertFalse(AppDriver.backendState("contact").contains("not-an-email"));
    }

    @Test
    public void contactPhoneRowDialsAndTheMapShowsAndOpensTheClub() {
        start();
        View form = open("130", app.club.ui.HistoryFragment.class).getView();
        // One single text must carry both the club name and the latitude.
        assertTrue(AppDriver.texts(form).toString(),
                AppDriver.texts(form).stream().anyMatch(t -> t.contains("Equipo Ejemplo") && t.contains("14.5402628")));

        lastStarted();
        form.findViewById(R.id.contac_us_relative_phone).performClick();
        Intent dial = lastStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550-0100", dial.getDataString());

        // The map opens on a touch-down event at (5, 5), not on performClick.
        form.findViewById(R.id.transparent_image).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Intent map = lastStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Latitude and longitude are separated by a comma and a space in the geo URI.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:14.5402628, -90.4089364"));
    }

    @Test
    public void informationPagesOpenWithTheirHeaderAndImages() {
        start();
        // Each pair is a menu id and its expected first text; null for "140" means that page is
        // recognised by its fourth history image instead, and two ids share one header.
        String[][] pages = {{"60", "Academy"}, {"80", "CENTRO DEPORTIVO"}, {"90", "Salón De La Fama"},
                {"100", "Club De Afiliados"}, {"110", "Crónicas"}, {"120", "Entrevistas"}, {"140", null},
                {"150", "PALMARÉS"}, {"450", "PALMARÉS"}, {"160", "ESTADIO"}, {"170", "DIRECTIVA"},
                {"180", "PERSONAL ADMINISTRATIVO"}};
        for (String[] page : pages) {
            View screen = open(page[0], Fragment.class).getView();
            if (page[1] != null) {
                // The id is the failure message, so a mismatch names the page.
                assertEquals(page[0], page[1], AppDriver.texts(screen).get(0));
            } else {
                assertNotNull("history images", screen.findViewById(R.id.history_fourth_image));
            }
            assertTrue("images of " + page[0], app.runUntil(() -> allImagesShown(screen), 5000));
        }
    }

    @Test
    public void refreshShowsTheServersNewPlayersAndManagers() {
        start();
        open("190", ProfileFragment.class);
        // The rename is served only after the list is shown, so it can appear only through the
        // reload that leaveAndReturn triggers.
        serveMainData("<playerName>Carlos Ruiz</playerName>", "<playerName>Carlos Ruiz Jr</playerName>");
        leaveAndReturn();
        // Twenty seconds allows for the reload to fetch and rebuild the list.
        assertTrue(app.runUntil(() -> AppDriver.texts(shown().getView()).contains("Carlos Ruiz Jr"), 20000));

        open("200", ManagersFragment.class);
        // Starts again from the captured original, so the player rename is no longer served; only
        // the manager rename is checked next.
        serveMainData("<managerName>Pedro Lopez</managerName>", "<managerName>Pedro Lopez Ruiz</managerName>");
        leaveAndReturn();
        assertTrue(app.runUntil(() -> AppDriver.texts(shown().getView()).contains("Pedro Lopez Ruiz"), 20000));
    }

    // ---- the rules the jobs rest on ----

    /**
     * Players keep the group of the position element they came in (two groups of one position stay
     * apart), each group under a header named after its players' position.
     */
    @Test
    public void playersAreGroupedByTheirPositionElement() {
        // Read directly, without capturing; the serveMainData call below makes the capture that
        // restoreServedData later writes back.
        String served = new String(readServed(), StandardCharsets.UTF_8);
        // Replaces everything from the first playerInfo opening tag up to its closing tag, which
        // stays, with three position elements: two of the same name split by another.
        serveMainData(served.substring(served.indexOf("<playerInfo>"), served.indexOf("</playerInfo>")), "<playerInfo>"
                + "<playerPosition positionName=\"Volante\">" + player("7", "Ana") + player("8", "Bea") + "</playerPosition>"
                + "<playerPosition positionName=\"Portero\">" + player("1", "Cris") + "</playerPosition>"
                + "<playerPosition positionName=\"Volante\">" + player("6", "Dani") + "</playerPosition>");
        // The data is changed before start, so the very first load sees it.
        start();
        RecyclerView list = open("190", ProfileFragment.class).getView().findViewById(R.id.playersRecycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Every row is bound into a fresh holder rather than read from the screen, so rows outside
        // the visible area count too.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(String.join(" ", AppDriver.texts(holder.itemView)));
        }
        // The repeated position name appears as two separate headers, each over its own players.
        assertEquals(Arrays.asList("Volante", "Ana No. 7", "Bea No. 8", "Portero", "Cris No. 1", "Volante", "Dani No. 6"),
                rows);
    }

    private static String player(String number, String name) {
        // The number serves as both playerID and playerNumber, and every player shares one nation
        // and birth date.
        return "<singlePlayer><playerID>" + number + "</playerID><playerName>" + name + "</playerName>"
                + "<playerNation>Guatemala</playerNation><playerAge>01/01/2000</playerAge><playerNumber>" + number
                + "</playerNumber></singlePlayer>";
    }

    /** A manager's age is whole calendar years: one more only once this year's birthday is reached. */
    @Test
    public void managerAgeCountsWholeYearsUpToTheBirthday() {
        // The first manager's birthday falls tomorrow, sixty years back, giving 59; the second
        // turns exactly 50 today, giving 50.
        LocalDate today = LocalDate.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        serveMainData("<managerAge>11.05.1965</managerAge>",
                "<managerAge>" + today.minusYears(60).plusDays(1).format(format) + "</managerAge>",
                "<managerAge>30.09.1972</managerAge>",
                "<managerAge>" + today.minusYears(50).format(format) + "</managerAge>");
        start();
        String[] expected = {": 59", ": 50"};
        for (int i = 0; i < 2; i++) {
            // Reopened on each pass because the click leaves the details screen shown.
            RecyclerView recycler = open("200", ManagersFragment.class).getView().findViewById(R.id.managersRecycler);
            recycler.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertTrue(app.runUntil(() -> shown() instanceof ManagerDetailsFragment, 5000));
            assertTrue(AppDriver.texts(shown().getView()).toString(),
                    AppDriver.texts(shown().getView()).contains(expected[i]));
        }
    }
}
