package com.torsarel.municipal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.torsarel.municipal.ui.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainScreenTest {
    static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
    @Test
    public void explore() {
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "nick1");
        AppDriver app = new AppDriver();
        app.start();
        Activity main = app.waitFor(MainActivity.class, 20000);
        app.run(2000);
        DrawerLayout d = main.findViewById(R.id.drawer_layout);
        String[] labels = {"NEWS", "VIDEOS", "TICKETS", "LIVE SCORES", "ACADEMY", "PARTNERS", "SPORTS CENTRE", "HALL OF FAME", "AFFILIATES", "CHRONICLES", "INTERVIEWS", "CONTACT US", "HISTORY", "HONOURS", "STADIUM", "BOARD", "STAFF", "PLAYERS", "MANAGERS", "FACEBOOK", "TWITTER", "INSTAGRAM", "SPONSOR", "TITLES", "DAILY QUIZ", "PREDICTIONS", "MAGAZINE", "HOME"};
        for (String l : labels) {
            d.openDrawer(android.view.Gravity.START);
            app.run(600);
            View t = find(main.findViewById(R.id.menu_sqare), l);
            if (t == null) { System.out.println("NOTFOUND " + l); continue; }
            while (!t.hasOnClickListeners()) t = (View) t.getParent();
            try {
                t.performClick();
                app.run(1500);
            } catch (Throwable e) { System.out.println("EXC " + l + " " + e); e.printStackTrace(System.out); }
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("NAV " + l + " -> " + app.fragmentIn(R.id.fragment_main) + " started=" + next + " stack=" + ((MainActivity) main).getSupportFragmentManager().getBackStackEntryCount() + " texts=" + AppDriver.texts(main.findViewById(R.id.fragment_main)).subList(0, Math.min(4, AppDriver.texts(main.findViewById(R.id.fragment_main)).size())));
        }
    }
}
