/*
 * Runs the account flows end to end under Robolectric. Each test starts the app through AppDriver,
 * waits for the guest chooser or a later screen, and acts through clicks and typed text. It then
 * checks the preferences, the next started intent, the texts on screen and the stored state of the
 * test backend. The backend's settings file is saved before each test and written back after it,
 * so a test can change the signup page count without affecting the next. Helpers wrap the waiting,
 * the network switch and the background state, and every wait has a timeout whose failure fails an
 * assertion.
 */
package com.torsarel.municipal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.util.List;

import app.account2.UserPrefs;
import app.display.PrefsHelper;
import app.resource.ViewIds;
import com.facebook.login.LoginManager;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.LoginActivity;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.PasswordRecoveryActivity;
import com.torsarel.municipal.ui.activities.RegisterFirstActivity;
import com.torsarel.municipal.ui.activities.RegisterSecondActivity;

/** The account screens, from the app's start, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Closes every activity left by the test, so the next test starts with no screens; JUnit gives
     * no order between this and restoreSettings.
     */
    @org.junit.After
    public void finishApp() {
        AppDriver.finishAll();
    }

    /**
     * The app's validation banners, which shows() waits for.
     */
    static final String FILL_ALL = "Please fill in every field.";
    static final String BAD_EMAIL = "Please enter a valid e-mail address.";
    static final String SHORT_PASS = "The password needs at least 6 characters.";

    /**
     * A fresh driver for every test, because JUnit creates a new instance for each test method.
     */
    final AppDriver app = new AppDriver();
    /**
     * The backend settings text as it was before the test, written back by restoreSettings.
     */
    String settings;

    @Before
    public void saveSettings() throws Exception {
        settings = new String(Files.readAllBytes(AppDriver.backendData("settings.properties")), "UTF-8");
    }

    @After
    public void restoreSettings() {
        AppDriver.writeBackendData("settings.properties", settings);
        // Drops any answer a test queued on LoginManager, so the answer does not reach the next
        // test.
        LoginManager.getInstance().answerNextLogin(null);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app started as Android starts it, up to the guest chooser; signupPages is what add_user.php hands out. */
    GuestActivity guest(String signupPages) {
        // Overwrites the whole settings file, so any other setting in it is gone for this test
        // until restoreSettings puts it back.
        AppDriver.writeBackendData("settings.properties", "signup_pages=" + signupPages + "\n");
        app.start();
        // Allows up to 30 s of run time for the start-up loads before the chooser appears.
        GuestActivity guest = (GuestActivity) app.waitFor(GuestActivity.class, 30000);
        assertNotNull(guest);
        return guest;
    }

    /** Opens a screen from the current one by clicking a view, as the user does. */
    Activity click(int id, Class<? extends Activity> next) {
        // Clicks on the screen in front, as AppDriver tracks it; the wait then fails the test if
        // the next screen does not appear within 15 s.
        app.activity().findViewById(id).performClick();
        Activity opened = app.waitFor(next, 15000);
        assertNotNull("no " + next.getSimpleName() + " after the click", opened);
        return opened;
    }

    /**
     * Sets the text directly, without key events.
     */
    void type(int id, String text) {
        ((EditText) app.activity().findViewById(id)).setText(text);
    }

    String field(int id) {
        return ((TextView) app.activity().findViewById(id)).getText().toString();
    }

    /** Waits until the screen shows the text (an error or success banner, a dialog). */
    boolean shows(String text) {
        // Polls the visible texts for up to 15 s and returns false on timeout, which every caller
        // asserts.
        return app.runUntil(() -> app.screenTexts().contains(text), 15000);
    }

    static Intent nextStarted() {
        // Takes and removes the next intent the app started, so two calls return two different
        // starts, and null once none is left.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The network info saved when the network is switched off and restored when it is switched on.
     */
    android.net.NetworkInfo connected;

    void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            // Saved only on the switch off, so network(true) without an earlier network(false)
            // sets null, which means offline.
            connected = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? connected : null);
    }

    /** The app's process as the system reports it: in the background (after Home) or in front. */
    static void background(boolean yes) {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo(
                context().getPackageName(), android.os.Process.myPid(), new String[] {context().getPackageName()});
        // Cached importance puts the process in the background and foreground importance puts it
        // in front, so a query of the running processes sees the state the test chose.
        info.importance = yes ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((android.app.ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(info));
    }

    LoginActivity registered(String email, String pass) {
        // Creates the account directly through the backend before the app starts, so the login
        // tests begin from a known user.
        AppDriver.post("https://www.service-host.example/esports/service/user_account.php",
                "action=1&email=" + email + "&pass=" + pass + "&firstname=Ana&lastname=Ruiz");
        // The page count matters only for registration; here the chooser is just the way to reach
        // the login screen.
        guest("2");
        return (LoginActivity) click(R.id.tv_registered, LoginActivity.class);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; it clicks that
     * view and returns the click's result, or false when nothing matches.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- one test per job, from the app's start ----

    @Test
    public void guestChooserOpensRegistrationFacebookLoginAndTheAppAsGuest() {
        GuestActivity guest = guest("2");
        guest.findViewById(R.id.rl_mail).performClick();
        // nextStarted consumes each intent, so every click is checked against its own start.
        assertEquals(RegisterFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
        guest.findViewById(R.id.tv_registered).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        guest.findViewById(R.id.rl_facebook).performClick(); // no profile given: the sign-in is cancelled
        app.run(1000);
        assertNull(nextStarted());
        assertFalse(UserPrefs.isLoggedInLocally(guest));
        guest.findViewById(R.id.rl_profile).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Entering as a guest finishes the chooser, so back does not return to it.
        assertTrue(guest.isFinishing());
    }

    @Test
    public void guestChooserOfflineShowsTheOfflineDialogAndItsRetryReloads() {
        GuestActivity guest = guest("2");
        network(false);
        guest.findViewById(R.id.rl_profile).performClick();
        assertTrue(shows("Network problem. Check your internet connection."));
        assertNull(nextStarted());
        // Back from the background with no network: the reload can't run, the offline dialog shows.
        background(true);
        // The process is marked as in the background before the stop and in front before the
        // restart, the sequence the app sees when the user leaves with Home and comes back.
        app.controller.pause().stop();
        background(false);
        app.controller.restart().resume();
        assertTrue(shows("No internet"));
        // Counts the backend's check-in lines before the retry, so the later wait proves that the
        // retry reached add_user.
        int checkIns = AppDriver.backendState("add_user").split("\n").length;
        app.dialog().findViewById(ViewIds.retry_picture).performClick(); // still offline: the dialog stays
        app.run(300);
        assertNotNull(app.dialog());
        network(true);
        app.dialog().findViewById(ViewIds.retry_picture).performClick();
        // A retry while online dismisses the dialog and starts the reload, as
        // ConnectionErrorHandler.onResult does for GuestActivity.
        assertTrue(app.runUntil(() -> app.dialog() == null, 5000));
        assertTrue(app.runUntil(() -> AppDriver.backendState("add_user").split("\n").length > checkIns, 15000));
    }

    @Test
    public void emailLoginStoresTheUserAndOpensTheApp() {
        String email = AppDriver.newEmail();
        registered(email, "secret1");
        type(R.id.login_email_text, email);
        type(R.id.login_password_text, "secret1");
        click(R.id.login_button, MainActivity.class);
        assertTrue(UserPrefs.isLoggedInLocally(context()));
        assertEquals("Ana Ruiz", UserPrefs.getUserRName(context()));
        // The server's user id is numeric, unlike the "0" a logged-out user keeps.
        assertTrue(UserPrefs.getUserR(context()).matches("\\d+"));
        // The drawer header greets the user with the stored full name.
        assertEquals("Hello, Ana Ruiz", field(R.id.tvNameOfUser));
    }

    @Test
    public void emailLoginWithAWrongPasswordShowsTheServersMessage() {
        String email = AppDriver.newEmail();
        registered(email, "secret1");
        type(R.id.login_email_text, email);
        type(R.id.login_password_text, "secret2");
        app.activity().findViewById(R.id.login_button).performClick();
        assertTrue(shows("Wrong e-mail or password."));
        // the banner (title, text container, banner) takes the height measured at the splash
        View banner = (View) AppDriver.withText(app.activity().getWindow().getDecorView(), "Wrong e-mail or password.").getParent().getParent();
        // Heights are set only after layout, so the test runs the loop until the banner has been
        // measured.
        assertTrue(app.runUntil(() -> banner.getHeight() > 0, 3000));
        assertFalse(UserPrefs.isLoggedInLocally(context()));
        assertNull(nextStarted());
    }

    /** From the guest chooser: opens registration step 1 and fills in Lucia Mendez's details. */
    private void fillRegistrationStepOne(String email) {
        click(R.id.rl_mail, RegisterFirstActivity.class);
        type(R.id.text_firstName, "Lucia");
        type(R.id.text_lastName, "Mendez");
        type(R.id.email_text, email);
        type(R.id.text_password, "secret1");
        type(R.id.text_mobile, "5551234");
    }

    @Test
    public void registrationInOneStepCreatesTheAccountAndOpensLoginFilledIn() {
        String email = AppDriver.newEmail();
        guest("1");
        fillRegistrationStepOne(email);
        // With one signup page, continue registers at once and opens the login screen.
        click(R.id.register_continue, LoginActivity.class);
        assertEquals(email, field(R.id.login_email_text));
        assertEquals("secret1", field(R.id.login_password_text));
        assertTrue(shows("Your account was created. You can log in now."));
        // The backend keeps each account as one line of pipe-separated fields; the names and the
        // mobile number must follow the e-mail directly.
        assertTrue(AppDriver.backendState("account").contains("|" + email + "|Lucia|Mendez|5551234|"));
    }

    @Test
    public void registrationInTwoStepsSendsEveryFieldToItsPlaceAndOpensLogin() {
        String email = AppDriver.newEmail();
        guest("2");
        fillRegistrationStepOne(email);
        RegisterSecondActivity second = (RegisterSecondActivity) click(R.id.register_continue, RegisterSecondActivity.class);
        // Step one alone creates no account; the request goes out from step two.
        assertFalse(AppDriver.backendState("account").contains(email));
        Spinner countries = second.findViewById(R.id.text_country);
        // The list needs enough entries for index 3 to be a real pick.
        assertTrue(countries.getCount() > 10);
        countries.setSelection(3, false); // as a pick from the list: the spinner lays out the row, then reports it
        app.run(300);
        // Reads the country as the spinner shows it, to match the text the backend stores.
        String country = AppDriver.texts(countries.getSelectedView()).get(0);
        type(R.id.tv_adr1, "Calle 1");
        type(R.id.tv_adr2, "Piso 2");
        type(R.id.tv_city, "Ribera");
        type(R.id.tv_province, "Norte");
        click(R.id.register_continue, LoginActivity.class);
        assertEquals(email, field(R.id.login_email_text));
        assertEquals("secret1", field(R.id.login_password_text));
        assertTrue(shows("Your account was created. You can log in now."));
        // The first argument is the failure message, so a failure prints the stored account data.
        assertTrue(AppDriver.backendState("account"), AppDriver.backendState("account").contains(
                "|" + email + "|Lucia|Mendez|5551234|Calle 1|Piso 2|Ribera|Norte|" + country + "|"));
    }

    @Test
    public void passwordRecoveryOfAKnownEmailOpensLoginWithItFilledIn() {
        String email = AppDriver.newEmail();
        registered(email, "secret1");
        click(R.id.forgot_password, PasswordRecoveryActivity.class);
        // An unknown address comes first, so the same screen shows the refusal before the real
        // request succeeds.
        type(R.id.recover_email_text, "nobody" + email);
        app.activity().findViewById(R.id.recover_button).performClick();
        assertTrue(shows("This e-mail is not registered."));
        type(R.id.recover_email_text, email);
        click(R.id.recover_button, LoginActivity.class);
        assertEquals(email, field(R.id.login_email_text));
        // Recovery passes only the e-mail to the login screen; the password field stays empty.
        assertEquals("", field(R.id.login_password_text));
        assertTrue(shows("We sent you an e-mail to set a new password."));
        assertTrue(AppDriver.backendState("recovery").contains(email));
    }

    @Test
    public void facebookLoginLogsTheUserInAndOpensTheApp() throws Exception {
        // A per-run id keeps the Facebook account unique across runs against the same backend
        // data.
        String id = String.valueOf(System.nanoTime());
        GuestActivity guest = guest("2");
        // LoginManager answers the next sign-in with this profile instead of asking the user.
        LoginManager.getInstance().answerNextLogin(new JSONObject().put("id", id).put("first_name", "Pablo")
                .put("last_name", "Soto").put("email", "p" + id + "@mail.example").put("locale", "es_ES"));
        guest.findViewById(R.id.rl_facebook).performClick();
        assertNotNull(app.waitFor(MainActivity.class, 15000));
        assertTrue(UserPrefs.isLoggedInLocally(context()));
        assertEquals("Pablo", UserPrefs.getUserRName(context()));
        // The backend stores the first and last name, and the Facebook id after a separator.
        assertTrue(AppDriver.backendState("account").contains("|Pablo|Soto|"));
        assertTrue(AppDriver.backendState("account").contains("|" + id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar is cut round by drawing
    public void drawerShowsTheRoundAvatarAndTheAccountDialogLogsOut() {
        // A signed-in user is stored before the start, so the app opens MainActivity rather than
        // the guest chooser.
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "");
        // The picture address a Facebook sign-in stores (FacebookProfileCallback).
        PrefsHelper.setFacebookProfilePicture(context(), "https://graph.facebook.com/4242/picture?type=large");
        app.start();
        MainActivity main = (MainActivity) app.waitFor(MainActivity.class, 30000);
        assertNotNull(main);
        ImageView avatar = main.findViewById(R.id.user_picture);
        // Waits for the decoded picture: a bitmap drawable 96 pixels wide.
        assertTrue(app.runUntil(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96, 15000));
        android.graphics.Bitmap picture = ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap();
        // A transparent corner and an opaque centre mean the picture was cropped to a circle; e.g.
        // (0,0) lies outside the 48 px radius around (48,48).
        assertEquals(0, android.graphics.Color.alpha(picture.getPixel(0, 0))); // cut round
        assertEquals(255, android.graphics.Color.alpha(picture.getPixel(48, 48)));

        // The header tap opens LogoutDialog; its first text is the greeting and its second is the
        // action.
        main.findViewById(R.id.navigation_header).performClick();
        List<String> dialog = AppDriver.texts(app.dialog().getWindow().getDecorView());
        assertEquals("Hello, Test User", dialog.get(0));
        clickText(app.dialog().getWindow().getDecorView(), dialog.get(1));
        assertNotNull(app.waitFor(GuestActivity.class, 10000));
        assertFalse(UserPrefs.isLoggedInLocally(context()));
        // Logout leaves "0" as the user id and "0" as the picture, the values LogoutDialog.logout
        // writes.
        assertEquals("0", UserPrefs.getUserR(context()));
        assertEquals("0", PrefsHelper.getFacebookProfilePicture(context()));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void loginChecksEmptyFieldsThenTheEmailFormThenThePasswordLengthAndSendsNothing() {
        String email = AppDriver.newEmail();
        registered(email, "secret1");
        // The cases run in this order: an empty field wins over a bad e-mail, and a bad e-mail
        // wins over a short password.
        String[][] cases = {{email, "", FILL_ALL}, {"", "secret1", FILL_ALL}, {"user@", "secret1", BAD_EMAIL},
                {"user.mail.example", "secret1", BAD_EMAIL}, {email, "short", SHORT_PASS}};
        for (String[] c : cases) {
            type(R.id.login_email_text, c[0]);
            type(R.id.login_password_text, c[1]);
            app.activity().findViewById(R.id.login_button).performClick();
            assertTrue(c[0] + "/" + c[1], shows(c[2]));
            // Waits for the banner to go, so the next case's text is not read from the previous
            // banner.
            app.run(2600); // the banner goes
        }
        assertNull(nextStarted());
        assertFalse(UserPrefs.isLoggedInLocally(context()));
    }

    @Test
    public void registrationChecksEveryNameFieldAndShowsTheServersRefusal() {
        String email = AppDriver.newEmail();
        // Registers the address first, so the last case reaches the server and is refused as
        // already taken.
        AppDriver.post("https://www.service-host.example/esports/service/user_account.php",
                "action=1&email=" + email + "&pass=secret1&firstname=Ana&lastname=Ruiz");
        guest("1");
        click(R.id.rl_mail, RegisterFirstActivity.class);
        // The first four cases are stopped by the app's own checks; only the fifth reaches the
        // server.
        String[][] cases = {{"", "Mendez", email, "secret1", FILL_ALL}, {"Lucia", "", email, "secret1", FILL_ALL},
                {"Lucia", "Mendez", "lucia@", "secret1", BAD_EMAIL}, {"Lucia", "Mendez", email, "12345", SHORT_PASS},
                {"Lucia", "Mendez", email, "secret1", "This e-mail is already registered."}};
        for (String[] c : cases) {
            type(R.id.text_firstName, c[0]);
            type(R.id.text_lastName, c[1]);
            type(R.id.email_text, c[2]);
            type(R.id.text_password, c[3]);
            app.activity().findViewById(R.id.register_continue).performClick();
            assertTrue(String.join("/", c), shows(c[4]));
            app.run(2600);
        }
        assertNull(nextStarted());
        // The pre-registered line has another first name, so a line with this first name would
        // mean a second account.
        assertFalse(AppDriver.backendState("account").contains("|" + email + "|Lucia|"));
    }

    @Test
    public void recoveryChecksTheEmailBeforeSending() {
        guest("2");
        click(R.id.tv_registered, LoginActivity.class);
        click(R.id.forgot_password, PasswordRecoveryActivity.class);
        String bad = "known" + System.nanoTime() + "@"; // the server knows it: only the app's check stops it
        AppDriver.post("https://www.service-host.example/esports/service/user_account.php",
                "action=1&email=" + bad + "&pass=secret1&firstname=Ana&lastname=Ruiz");
        type(R.id.recover_email_text, "");
        app.activity().findViewById(R.id.recover_button).performClick();
        assertTrue(shows(FILL_ALL));
        app.run(2600);
        type(R.id.recover_email_text, bad);
        app.activity().findViewById(R.id.recover_button).performClick();
        assertTrue(shows(BAD_EMAIL));
        assertNull(nextStarted());
        // The recovery log does not contain the address, which proves the app's e-mail check
        // stopped the request.
        assertFalse(AppDriver.backendState("recovery").contains(bad));
    }

    @Test
    public void theNicknameLineOfALoginReplyIsStored() {
        String email = AppDriver.newEmail();
        registered(email, "secret1");
        // Logs in directly through the backend to learn the user id, which is on the reply's
        // second line.
        String[] reply = AppDriver.post("https://www.service-host.example/esports/service/user_login.php",
                "action=1&email=" + email + "&pass=secret1").split("\n");
        // Sets a nickname on the server, so the app's later login reply carries it.
        AppDriver.post("https://www.service-host.example/esports/service/user_common.php",
                "p=usernick&user_id=" + reply[1] + "&nick=ribera9");
        type(R.id.login_email_text, email);
        type(R.id.login_password_text, "secret1");
        click(R.id.login_button, MainActivity.class);
        assertEquals(reply[1], UserPrefs.getUserR(context()));
        assertEquals("ribera9", UserPrefs.getUserNickname(context()));
    }

    @Test
    public void aFacebookErrorShowsItsBannerAndKeepsTheGuestChooser() {
        GuestActivity guest = guest("2");
        // The next LoginManager sign-in fails with this message, and the app shows its own banner
        // text instead.
        LoginManager.getInstance().failNextLogin("The sign-in was refused.");
        guest.findViewById(R.id.rl_facebook).performClick();
        assertTrue(shows("Could not get the Facebook data."));
        assertNull(nextStarted());
        assertFalse(UserPrefs.isLoggedInLocally(guest));
        guest.findViewById(R.id.tv_registered).performClick(); // the choices still work
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLocalLoginWithoutAUserIdIsLoggedOutAtTheStart() {
        UserPrefs.setLoggedInLocally(context(), true);
        // A local login flag with user id "0", the state LogoutDialog.logoutIfSessionInvalid
        // treats as no session.
        UserPrefs.setUserR(context(), "0");
        guest("2");
        assertFalse(UserPrefs.isLoggedInLocally(context()));
    }
}
