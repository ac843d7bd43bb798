/*
 * Runs the app without a device: main runs the single JUnit test under Robolectric and turns its
 * result into the process exit code. launch then follows the chain of activities the app starts,
 * printing each screen's texts and saving a picture of each one.
 */
package com.torsarel.municipal;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command's launcher (see the README): Robolectric is the Android host. It makes the
 * Application from the manifest, starts the launcher activity, follows each activity the app
 * starts, and prints what each screen shows, saving a picture of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Prints the trace of every failure, then exits with 0 when the run passed and 1 otherwise, so
     * a calling script can tell the two apart.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        AppDriver app = new AppDriver();
        Activity screen = app.start();
        int n = 0;
        // The loop ends when followStarted yields no further activity, or after ten screens, so
        // activities that keep starting one another cannot loop forever; n also numbers the saved
        // pictures.
        while (screen != null && n < 10) {
            app.run(4000);
            n++;
            System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName());
            for (String text : app.screenTexts()) {
                System.out.println("   " + text.replace('\n', ' '));
            }
            app.savePicture(new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png"));
            screen = app.followStarted();
        }
    }
}
