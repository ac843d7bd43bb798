package com.torsarel.municipal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampaignQuizTest {
    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + ((v.getId() >>> 24) == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId()) : "")
            + " vis=" + v.getVisibility() + " h=" + v.getHeight() + (v.hasOnClickListeners() ? " CLICK" : "")
            + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
    /** Opens the drawer, scrolls the menu to the entry with this title and clicks it. */
    static void clickMenu(AppDriver app, String title) {
        Activity main = app.activity();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        app.run(300);
        ListView menu = main.findViewById(R.id.menu_sqare);
        View found = null;
        for (int pos = 0; found == null && pos < menu.getCount(); pos++) {
            menu.setSelection(pos);
            app.run(100);
            found = withText(menu, title);
        }
        while (!found.hasOnClickListeners()) found = (View) found.getParent();
        found.performClick();
        app.run(2000);
    }
    @Test
    public void explore() {
        AppDriver app = new AppDriver();
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "nick");
        app.start();
        app.run(3000);
        Activity main = app.followStarted();
        app.run(4000);
        clickMenu(app, "NEWS");
        app.run(3000);
        dump(main.findViewById(R.id.fragment_main), "");
        clickMenu(app, "VIDEOS");
        app.run(3000);
        dump(main.findViewById(R.id.fragment_main), "");
    }
}
