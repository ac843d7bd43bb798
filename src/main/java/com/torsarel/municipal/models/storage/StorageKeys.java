/*
 * Holds key strings for MyApplication's values map. Each value equals its field's name, so
 * StorageKeys.mainActive and the literal "mainActive" reach the same entry.
 */
package com.torsarel.municipal.models.storage;

public class StorageKeys {

    public static String homeScreenAdapHolder = "homeScreenAdapHolder";
    public static String firstCreateFlag = "firstCreateFlag";
    public static String banner = "banner";
    public static String screenWidthType = "screenWidthType";
    public static String homeSCounter = "homeSCounter";
    public static String splashProtect = "splashProtect";
    public static String vProtectContext = "vProtectContext";
    public static String vProtectObject = "vProtectObject";
    public static String mainActive = "mainActive";
    public static String guestActive = "guestActive";
    public static String block = "block";
    public static String leaveAppBool = "leaveAppBool";
    public static String drawerObject = "drawerObject";
    public static String wParser = "wParser";
}
