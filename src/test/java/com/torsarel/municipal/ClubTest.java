package com.torsarel.municipal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    static String imgs(View v) {
        StringBuilder sb = new StringBuilder();
        walk(v, sb);
        return sb.toString();
    }
    static void walk(View v, StringBuilder sb) {
        if (v instanceof ImageView) sb.append(((ImageView) v).getDrawable() == null ? "0" : "1");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), sb);
    }
    @Test
    public void probe() {
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "Nick");
        AppDriver app = new AppDriver();
        app.start();
        MainActivity m = (MainActivity) app.waitFor(MainActivity.class, 20000);
        System.out.println("main " + m);
        app.run(2000);
        for (String id : new String[]{"200", "110"}) {
            try {
                m.onItemClicked(id, new android.view.View(m));
                app.run(1500);
                Fragment f = app.fragmentIn(R.id.fragment_main);
                System.out.println(imgs(f.getView()) + " w=" + f.getView().getWidth()); app.run(5000);
                if (id.equals("110")) { Object t = f.getView().findViewById(R.id.iv_crnoicas_1).getTag(); System.out.println("tag " + t); if (t instanceof com.bumptech.glide.request.Request) { com.bumptech.glide.request.Request r = (com.bumptech.glide.request.Request) t; System.out.println("run=" + r.isRunning() + " failed=" + r.isFailed() + " complete=" + r.isComplete() + " paused=" + r.isPaused() + " cancelled=" + r.isCancelled()); } }
                System.out.println("== " + id + " " + f.getClass().getSimpleName() + " " + AppDriver.texts(f.getView()) + " " + imgs(f.getView()));
                if (id.equals("190") || id.equals("200")) {
                    RecyclerView rv = f.getView().findViewById(id.equals("190") ? R.id.playersRecycler : R.id.managersRecycler);
                    rv.findViewHolderForAdapterPosition(1).itemView.performClick();
                    app.run(1500);
                    Fragment d = app.fragmentIn(R.id.fragment_main); app.run(5000);
                    System.out.println("   -> " + d.getClass().getSimpleName() + " " + AppDriver.texts(d.getView()) + " " + imgs(d.getView()));
                }
            } catch (Throwable t) {
                System.out.println("== " + id + " FAIL");
                t.printStackTrace(System.out);
            }
        }
    }
}
