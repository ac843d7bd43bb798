package com.torsarel.municipal;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.GuestActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Before
    public void logs() {
        ShadowLog.stream = System.out;
    }

    @Test
    public void explore() {
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "nick1");
        AppDriver app = new AppDriver();
        app.start();
        Activity main = app.waitFor(MainActivity.class, 20000);
        System.out.println("MAIN " + main);
        app.run(5000);
        System.out.println("FRAG " + app.fragmentIn(R.id.fragment_main));
        System.out.println("TEXTS " + app.screenTexts());
    }
}
