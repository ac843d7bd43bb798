package com.torsarel.municipal;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
    static void click(View v) {
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        System.out.println("click " + v);
        v.performClick();
    }
    @Test
    public void probe() {
        AppDriver app = new AppDriver();
        app.start();
        app.run(3000);
        app.followStarted().findViewById(R.id.rl_profile).performClick();
        MainActivity m = (MainActivity) app.waitFor(MainActivity.class, 20000);
        app.run(3000);
        ((DrawerLayout) m.findViewById(R.id.drawer_layout)).openDrawer(8388611);
        app.run(1000);
        System.out.println("== drawer " + app.screenTexts());
        for (int id : new int[]{R.id.menu_list, R.id.menu_sqare, R.id.menu_sqare_p, R.id.recycleView, R.id.nav_view, R.id.menu_background}) {
            View v = m.findViewById(id);
            System.out.println("id " + v + " vis " + (v == null ? -1 : v.getVisibility()) + " " + (v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : -1) + " " + AppDriver.texts(v));
        }
        click(find(m.findViewById(R.id.menu_sqare), "LIVE SCORES"));
        app.run(2000);
        Fragment f = app.fragmentIn(R.id.fragment_main);
        System.out.println("== 50 " + f + " " + AppDriver.texts(f.getView()));
        click(find(f.getView(), "Liga Nacional"));
        app.run(3000);
        f = app.fragmentIn(R.id.fragment_main);
        System.out.println("== league " + f + " " + AppDriver.texts(f.getView()));
        app.run(3000);
        System.out.println("== league " + f + " " + AppDriver.texts(f.getView()));
    }
}
