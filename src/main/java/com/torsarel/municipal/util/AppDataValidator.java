/*
 * Tells whether the values SplashActivity loads into MyApplication are still held, so a screen can
 * detect a restarted process before it reads them.
 */
package com.torsarel.municipal.util;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;

/**
 * The screens after the splash read shared data that SplashActivity loads into MyApplication.
 * After the process was restarted that data is gone and the screen hands over to SplashActivity.
 */
public class AppDataValidator {

    /**
     * True when the terms, the menu, the links or the screen width are not stored.
     */
    public static boolean hasMissingAppData() {
        MyApplication app = MyApplication.getInstance();
        // One null value is enough to report missing data; the values themselves are not checked,
        // only that each key is present.
        return app.getValue("appTerms") == null
                || app.getValue(StorageKeys.wParser) == null
                || app.getValue("allLinks") == null
                || app.getValue("sWidth") == null;
    }
}
