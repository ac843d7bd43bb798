package com.torsarel.municipal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torsarel.municipal.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {BetsTest.RealTabHost.class, BetsTest.RealTabSpec.class})
public class BetsTest {
    /** Robolectric's TabHost shadow keeps tabs out of the TabWidget; this one lets the real TabHost run. */
    @org.robolectric.annotation.Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @org.robolectric.annotation.Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    final AppDriver driver = new AppDriver();

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = withText(((ViewGroup) v).getChildAt(i), text); if (f != null) return f; }
        return null;
    }

    static View clickable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    void clickMenu(String title) {
        Activity main = driver.activity();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        driver.run(300);
        ListView menu = main.findViewById(R.id.menu_sqare);
        View[] found = new View[1];
        int[] pos = {0};
        driver.runUntil(() -> {
            found[0] = withText(menu, title);
            menu.setSelection(menu.getCount() == 0 ? 0 : pos[0]++ % menu.getCount());
            return found[0] != null;
        }, 10000);
        clickable(found[0]).performClick();
        driver.run(2000);
    }

    void dump(String label) {
        System.out.println("== " + label + " " + driver.screenTexts() + " dlg " + driver.dialog());
    }

    @Test
    public void probe() {
        String id = AppDriver.logIn(AppDriver.newEmail(), "pw123", "nicky");
        System.out.println("user " + id);
        driver.start();
        MainActivity m = (MainActivity) driver.waitFor(MainActivity.class, 20000);
        driver.run(4000);
        System.out.println("wallet " + app.display.PrefsHelper.getWallet(m) + " bets " + app.display.PrefsHelper.getNumberUserBets(m));
        clickMenu("PREDICTIONS");
        Fragment f = driver.fragmentIn(R.id.fragment_main);
        dump("hub " + f);
        android.widget.TabHost th = f.getView().findViewById(R.id.tabHost);
        th.getTabWidget().getChildTabViewAt(1).performClick();
        driver.run(3000);
        dump("matches tab");
        androidx.recyclerview.widget.RecyclerView list = f.getView().findViewById(R.id.matches_list);
        System.out.println("list h " + list.getHeight() + " items " + list.getAdapter().getItemCount() + " root h " + driver.activity().getWindow().getDecorView().getHeight());
        View odd = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && odd == null; i++) { list.scrollToPosition(i); driver.run(100); odd = withText(list, "3.40"); }
        System.out.println("odd " + odd);
        clickable(odd).performClick();
        driver.run(1000);
        dump("after odd");
        driver.dialog().findViewById(R.id.button_game).performClick();
        driver.run(500);
        System.out.println("== placement " + AppDriver.texts(driver.dialog().getWindow().getDecorView()));
        driver.dialog().findViewById(R.id.confirm_button).performClick();
        driver.run(500);
        System.out.println("== empty " + AppDriver.texts(driver.dialog().getWindow().getDecorView()));
        ((android.widget.EditText) driver.dialog().findViewById(R.id.edit_text)).setText("50");
        driver.run(300);
        System.out.println("== typed " + AppDriver.texts(driver.dialog().getWindow().getDecorView()));
        driver.dialog().findViewById(R.id.confirm_button).performClick();
        driver.run(3000);
        System.out.println("== posted " + AppDriver.texts(driver.dialog().getWindow().getDecorView()));
        System.out.println("wallet " + app.display.PrefsHelper.getWallet(m) + " bets " + app.display.PrefsHelper.getNumberUserBets(m));
        System.out.println("server " + AppDriver.post("https://www.service-host.example/esports/service/user_common.php", "p=userbets&user_id=" + id));
        System.out.println("gameShowed " + com.torsarel.municipal.models.storage.MyApplication.getInstance().getValue("gameShowed"));
    }
}
