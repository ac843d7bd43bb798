/*
 * Keeps process-wide state for the app: a static self-reference set in onCreate and a shared
 * String-keyed map that activities use to pass flags and objects to each other. onCreate also
 * starts the Facebook SDK and seeds default entries, so later unboxing reads of those keys find a
 * value.
 */
package com.torsarel.municipal.models.storage;

import android.app.Application;

import app.quiz.Question;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MyApplication extends Application {

    private static MyApplication instance;
    private Question store;
    public final HashMap<String, Object> values = new HashMap<>();
    /**
     * The same map object is stored under "betMatchIds" in values, so changes made through either
     * reference are visible through both.
     */
    private LinkedHashMap<String,String> betMatchIds = new LinkedHashMap<String,String>();

    /**
     * @return the application singleton instance
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void setStore(Question s) {
        store = s;
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public Question getStore() {
        return store;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // initialize the singleton
        instance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // These flags are seeded as Boolean false because readers such as GuestActivity.onResume
        // unbox them with a (boolean) cast, which needs a non-null entry.
        putValue("redownloadData", false);
        putValue("youtubeFlag", false);
        putValue(StorageKeys.mainActive, false);
        putValue(StorageKeys.guestActive, false);
        putValue(StorageKeys.leaveAppBool, false);
        putValue("checkSR", false);
        putValue("gameShowed", false);
        putValue("clickInterstitialAdCounter",0);
        putValue("betMatchIds",betMatchIds);
        store = new Question();

    }


}
