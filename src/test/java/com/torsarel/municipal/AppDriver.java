/*
 * Drives the app under Robolectric for tests. Each driver registers itself in a shared static list
 * and keeps one current activity controller, so start or open must come before activity() and the
 * screen readers. runUntil and run step the main looper in 50 ms slices with short real sleeps, so
 * background threads can progress and their results get delivered. followStarted and waitFor take
 * the intents the app started and open them, while the static helpers talk to the backend
 * replacement over HTTP and write its data folder. finishAll is meant to run after each test.
 */
package com.torsarel.municipal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the launcher and the tests: starts the app's activities as Android
 * would, lets the main thread and the clock run while the app's background work talks to the
 * backend replacement, follows the activities the app starts, and reads what a screen shows.
 */
public class AppDriver {
    /**
     * Every driver made since the last finishAll: the constructor adds each one, and only
     * finishAll's clear removes them. Being static, it is shared by all tests in the JVM.
     */
    private static final List<AppDriver> LIVE = new ArrayList<>();
    /**
     * The shown activity's controller. It is null until start or open, and each open replaces it.
     */
    public ActivityController<? extends Activity> controller;

    public AppDriver() {
        LIVE.add(this);
    }

    /**
     * Ends a test's app as the host would: the shown activity is paused, stopped and destroyed,
     * and the work it left on background threads finishes and is delivered, so none of it lands
     * in the next test (Robolectric keeps AsyncTask's threads and handler across tests).
     */
    public static void finishAll() {
        for (AppDriver app : LIVE) {
            if (app.controller != null) {
                try {
                    // If any step throws, the rest of this driver's chain is skipped, but the loop
                    // still ends the other drivers.
                    app.controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // an activity already paused or destroyed by the test
                }
            }
        }
        LIVE.clear();
        // The cast is what gives access to the active count and the queue, which the quiet test
        // below reads.
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits at most 30 s of real time. It stops after five quiet rounds in a row, each about
        // 50 ms of idling plus a 50 ms sleep. A single empty check could fall between a task
        // finishing and the follow-up work it posts.
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            try {
                // idleFor moves the shadow clock 50 ms and runs the main-looper messages now due,
                // which is where background results are delivered.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } catch (RuntimeException e) {
                // work of the ended screens failing after the test is not the test's result
            }
            // Any running or queued task resets the count: a quiet count of 3 followed by a busy
            // round goes back to 0.
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Starts the launcher activity (the Application was made by Robolectric from the manifest). */
    public Activity start() {
        return open(new Intent(RuntimeEnvironment.getApplication(),
                com.torsarel.municipal.ui.activities.SplashActivity.class));
    }

    /** Opens an activity from an intent, pausing and stopping the one shown now. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            // The intent needs an explicit component. Its class name is loaded by reflection, and
            // a name that is not found becomes an IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> previous = controller;
            if (previous != null) {
                // This order follows Android's: the old activity pauses before the new one is
                // created, and stops only after the new one is set up.
                previous.pause();
            }
            // setup() takes the new activity through create, start, post-create, resume and
            // becoming visible.
            controller = Robolectric.buildActivity(type, intent).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    // Only an activity that called finish() is destroyed here.
                    previous.destroy();
                }
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity activity() {
        return controller.get();
    }

    /** Runs the main thread, advancing the clock, until the condition holds or the time is up. */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        // The deadline is in real time, while every round moves the shadow clock 50 ms. run(1000)
        // can therefore make up to about 50 rounds and push shadow time as far as roughly 2.5 s.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is tested after idling, so even one that is already true costs one 50
            // ms step.
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The real sleep leaves background threads time to finish their network calls
                // before the next idle delivers the results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check after time runs out. With millis of zero or less, no idling happens and
        // only this check runs.
        return condition.getAsBoolean();
    }

    /** Lets the app work for a while (its background tasks, timers and posted work). */
    public void run(long millis) {
        // The condition is always false, so this runs for the full time.
        runUntil(() -> false, millis);
    }

    /** The next activity the app started, opened as Android would, or null when none was started. */
    public Activity followStarted() {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // is returned only once.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents without a component, such as implicit ones, are consumed here and give null.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return open(next);
    }

    /** Waits for the app to start an activity of the given type and opens it. */
    public Activity waitFor(Class<? extends Activity> type, long millis) {
        // Every intent drained while waiting is gathered here, but only the last is opened. If the
        // app starts A and then B, waitFor(B) opens B and A is gone.
        List<Intent> seen = new ArrayList<>();
        runUntil(() -> {
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                seen.add(next);
            }
            // Only the latest intent is compared, so a matching intent followed by one of another
            // type keeps the wait going.
            return !seen.isEmpty() && seen.get(seen.size() - 1).getComponent() != null
                    && seen.get(seen.size() - 1).getComponent().getClassName().equals(type.getName());
        }, millis);
        if (seen.isEmpty() || !seen.get(seen.size() - 1).getComponent().getClassName().equals(type.getName())) {
            return null;
        }
        return open(seen.get(seen.size() - 1));
    }

    /** The fragment shown in a container of the current activity. */
    public Fragment fragmentIn(int containerId) {
        // The current activity must be a FragmentActivity. The result is null when the container
        // holds no fragment.
        return ((FragmentActivity) activity()).getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The dialog on top: a shown dialog fragment, else the latest shown plain dialog. */
    public Dialog dialog() {
        if (activity() instanceof FragmentActivity) {
            // Only fragments added directly to the activity's manager are scanned, in its list
            // order, and the first showing dialog wins.
            for (Fragment f : ((FragmentActivity) activity()).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog();
                }
            }
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog gives null, not an older dialog.
        return latest != null && latest.isShowing() ? latest : null;
    }

    /** The first TextView in the tree that shows exactly this text, or null. */
    public static View withText(View view, String text) {
        // The match is exact and case-sensitive. Unlike texts(), hidden views are searched too,
        // depth first in child order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        // The search stops at the first match found in a child subtree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && found == null; i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The view, or the nearest enclosing view that handles taps. */
    public static View clickable(View view) {
        // This relies on the view or one of its ancestors having a click listener, because the
        // climb does not stop at the root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts a view tree shows, in order, one per visible TextView with text. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, though only its own flag is checked.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts, such as a blank field, are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Everything the screen shows now: the activity's texts and those of the dialog on top. */
    public List<String> screenTexts() {
        // The activity's texts come first and the dialog's follow, each depth first.
        List<String> out = texts(activity().getWindow().getDecorView());
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            out.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return out;
    }

    /** Draws the screen (and the dialog on top) into a PNG file. */
    public void savePicture(File file) {
        try {
            file.getParentFile().mkdirs();
            View root = activity().getWindow().getDecorView();
            // Before layout the sizes are 0. The max of 1 keeps createBitmap from getting a zero
            // size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            Dialog dialog = dialog();
            if (dialog != null && dialog.getWindow() != null) {
                View top = dialog.getWindow().getDecorView();
                // Centres the dialog over the activity: a 1080x1920 root and an 800x600 dialog
                // shift the canvas by 140 and 660.
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            // Failures are only printed, so a missing picture never fails a test.
            System.out.println("no picture: " + e);
        }
    }

    /** The copy of the backend's data folder that the running backend replacement serves. */
    public static Path backendData(String file) {
        // The system property backend.data overrides the default, which is resolved against the
        // working folder.
        return Paths.get(System.getProperty("backend.data", "target/backend-data")).resolve(file);
    }

    /** What the backend replacement stored under a name (contact, readnews, screenstat ...). */
    public static String backendState(String name) {
        try {
            // Asks the replacement running on the local host for the state it stored under the
            // name.
            java.net.URL url = new java.net.URL("http://localhost/_state/" + name);
            try (java.io.InputStream in = url.openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Posts a form to the backend replacement, as the app's tasks do, and returns the reply. */
    public static String post(String url, String form) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setDoOutput(true);
            // The form is sent exactly as given, so callers must encode any special characters in
            // the values.
            conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (java.io.InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A user registered on the backend replacement and logged in on this device, stored as the
     * app's e-mail login stores it. Returns the user id.
     */
    public static String logIn(String email, String password, String nickname) {
        // The registration reply is ignored, so an address that is already registered still goes
        // on to log in.
        post("https://www.service-host.example/esports/service/user_account.php",
                "action=1&email=" + email + "&pass=" + password + "&firstname=Test&lastname=User");
        String[] reply = post("https://www.service-host.example/esports/service/user_login.php",
                "action=1&email=" + email + "&pass=" + password).split("\n");
        android.content.Context context = RuntimeEnvironment.getApplication();
        // An empty nickname skips setting it both on the backend and on the device.
        if (!nickname.isEmpty()) {
            post("https://www.service-host.example/esports/service/user_common.php",
                    "p=usernick&user_id=" + reply[1] + "&nick=" + nickname);
            app.account2.UserPrefs.setUserNickname(context, nickname);
        }
        app.account2.UserPrefs.setUserRName(context, reply[2]);
        app.account2.UserPrefs.setUserR(context, reply[1]);
        // These preferences are what make the app treat the user as logged in on this device.
        app.account2.UserPrefs.setLoggedInLocally(context, true);
        app.account2.UserPrefs.setUserEmail(context, email);
        return reply[1];
    }

    /** An e-mail address no test has used yet on the running backend replacement. */
    public static String newEmail() {
        // nanoTime keeps addresses distinct within one JVM run.
        return "user" + System.nanoTime() + "@mail.example";
    }

    public static void writeBackendData(String file, String content) {
        try {
            // Creates or overwrites the file. Its folder must already exist.
            Files.write(backendData(file), content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
