package com.torsarel.municipal;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.torsarel.municipal.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = BetsTest.RealTabHost.class)
public class BetsTest {
    /** Robolectric's TabHost shadow keeps tabs out of the TabWidget; this one lets the real TabHost run. */
    @org.robolectric.annotation.Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Test
    public void probe() {
        AppDriver app = new AppDriver();
        String id = AppDriver.logIn(AppDriver.newEmail(), "pw123", "nicky");
        System.out.println("user " + id);
        app.start();
        MainActivity m = (MainActivity) app.waitFor(MainActivity.class, 20000);
        System.out.println("main " + m);
        app.run(4000);
        System.out.println("== home " + app.screenTexts());
        System.out.println("store wallet " + app.account2.UserPrefs.class);
        m.onItemClicked("620", new android.view.View(m));
        app.run(3000);
        Fragment f = app.fragmentIn(R.id.fragment_main);
        System.out.println("== 620 " + f + " " + AppDriver.texts(f.getView()));
        for (int t = 0; t < 4; t++) { try { ((android.widget.TabHost) f.getView().findViewById(R.id.tabHost)).getTabWidget().getChildTabViewAt(t).performClick(); app.run(3000); System.out.println("== tab " + t + " " + app.screenTexts() + " dlg " + app.dialog()); } catch (Throwable e) { e.printStackTrace(System.out); } }
    }
}
