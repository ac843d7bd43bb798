package com.torsarel.municipal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;

import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.GuestActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Before
    public void logs() {
        ShadowLog.stream = System.out;
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void offline() {
        online(false);
        AppDriver app = new AppDriver();
        app.start();
        app.run(3000);
        System.out.println("OFF TEXTS " + app.screenTexts());
        Dialog d = app.dialog();
        System.out.println("DIALOG " + d);
        d.findViewById(R.id.retry_picture).performClick();
        app.run(1000);
        System.out.println("OFF2 TEXTS " + app.screenTexts());
        online(true);
        d.findViewById(R.id.retry_picture).performClick();
        Activity g = app.waitFor(GuestActivity.class, 20000);
        System.out.println("GUEST " + g);
    }

    @Test
    public void stopAndBack() {
        online(false);
        AppDriver app = new AppDriver();
        app.start();
        app.run(2000);
        app.controller.pause().stop();
        online(true);
        app.run(1000);
        app.controller.restart().start().resume();
        Activity g = app.waitFor(GuestActivity.class, 20000);
        System.out.println("GUEST2 " + g);
    }

    @Test
    public void locked() throws Exception {
        String main = new String(Files.readAllBytes(AppDriver.backendData("main_data.xml")), "UTF-8");
        try {
            AppDriver.writeBackendData("main_data.xml", main.replace("<app_maintenance>0</app_maintenance><app_maintenance_off_android>1</app_maintenance_off_android>",
                "<app_maintenance>1</app_maintenance><app_maintenance_off_android>0</app_maintenance_off_android>"));
            AppDriver app = new AppDriver();
            app.start();
            app.run(4000);
            System.out.println("LOCK TEXTS " + app.screenTexts() + " dialog " + app.dialog());
            System.out.println("NEXT " + app.followStarted());
            System.out.println("STATE " + AppDriver.backendState("add_user"));
        } finally {
            AppDriver.writeBackendData("main_data.xml", main);
        }
    }

    @Test
    public void noData() throws Exception {
        java.nio.file.Path terms = AppDriver.backendData("terms_ES.xml");
        byte[] keep = Files.readAllBytes(terms);
        try {
            Files.delete(terms);
            AppDriver app = new AppDriver();
            app.start();
            app.run(3000);
            System.out.println("NODATA TEXTS " + app.screenTexts() + " dialog " + app.dialog());
            Files.write(terms, keep);
            app.dialog().findViewById(R.id.retry_picture).performClick();
            Activity g = app.waitFor(GuestActivity.class, 20000);
            System.out.println("GUEST3 " + g);
        } finally {
            Files.write(terms, keep);
        }
    }

    @Test
    public void mainReload() throws Exception {
        AppDriver.logIn(AppDriver.newEmail(), "secret1", "nick1");
        AppDriver app = new AppDriver();
        app.start();
        Activity main = app.waitFor(MainActivity.class, 20000);
        app.run(3000);
        String dev = app.backendState("add_user");
        Object list = com.torsarel.municipal.models.storage.MyApplication.getInstance().getValue("homeScreenArrayList");
        System.out.println("REDL before " + com.torsarel.municipal.models.storage.MyApplication.getInstance().getValue("redownloadData") + " bg=" + com.torsarel.municipal.pushnotifications.PushManager.isAppInBackground(main));
        android.app.ActivityManager am = (android.app.ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        System.out.println("PROCS " + procs);
        shadowOf(am).setProcesses(new java.util.ArrayList<>());
        app.controller.pause().stop();
        shadowOf(am).setProcesses(procs);
        System.out.println("REDL after stop " + com.torsarel.municipal.models.storage.MyApplication.getInstance().getValue("redownloadData"));
        app.controller.restart().start().resume();
        app.run(4000);
        Object list2 = com.torsarel.municipal.models.storage.MyApplication.getInstance().getValue("homeScreenArrayList");
        System.out.println("RELOADED " + (list != list2) + " texts " + app.screenTexts());
        String dev2 = app.backendState("add_user");
        System.out.println("ADDUSER " + dev.split("\n").length + " -> " + dev2.split("\n").length);
    }
}
