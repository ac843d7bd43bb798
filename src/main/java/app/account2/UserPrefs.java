/*
 * Reads and writes user and session values in one private SharedPreferences file named prefs.xml,
 * with one getter and one setter per key, though some keys have only a setter. Most string getters
 * default to "0" when the key is absent; user_r_name defaults to "Guest" and lang to "ES". Most
 * setters use commit, which stores synchronously before returning, while setSpare and
 * setStoredToken use apply, which stores in the background. XmlResponseParser writes device_id,
 * user_d, SIGN_UP_PAGES, the "0" key and key_sponsor_popup from server replies, and
 * AppUtils.addToStoredTime adds to time.
 */
package app.account2;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    /**
     * AppUtils.addToStoredTime parses this value with Long.parseLong, so the "0" default lets the
     * first addition start from zero: adding 1500 stores "1500". A non-numeric value here would
     * make that parse throw NumberFormatException.
     */
    public static String getTime(Context context) {
        return getPrefs(context).getString("time", "0");
    }
    public static void setTime(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("time", value);
        editor.commit();
    }
    public static String getUserR(Context context) {
        return getPrefs(context).getString("user_r", "0");
    }
    public static void setUserR(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("user_r", value);
        editor.commit();
    }
    public static String getUserD(Context context) {
        return getPrefs(context).getString("user_d", "0");
    }
    public static void setUserD(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("user_d", value);
        editor.commit();
    }
    public static String getSignupPages(Context context) {
        return getPrefs(context).getString("SIGN_UP_PAGES", "0");
    }
    public static void setSignupPages(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("SIGN_UP_PAGES", value);
        editor.commit();
    }
    /**
     * This class has no getter for this key; it is written from the showSponsorPopup element of a
     * server reply.
     */
    public static void setSponsorPopup(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("key_sponsor_popup", value);
        editor.commit();
    }
    /**
     * The key is the literal "0"; XmlResponseParser stores the reply's Token element under it.
     */
    public static String getSpare(Context context) {
        return getPrefs(context).getString("0", "0");
    }
    public static void setSpare(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("0", value);
        // Unlike most setters, this one uses apply, so a getSpare call made right after sees the
        // new value in memory, but the value is written to disk later.
        editor.apply();
    }
    public static String getUserRName(Context context) {
        return getPrefs(context).getString("user_r_name", "Guest");
    }
    public static void setUserRName(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("user_r_name", value);
        editor.commit();
    }
    public static String getUserNickname(Context context) {
        return getPrefs(context).getString("user_nickname", "");
    }
    public static void setUserNickname(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("user_nickname", value);
        editor.commit();
    }
    public static String getStoredToken(Context context) {
        return getPrefs(context).getString("stored_token", "");
    }
    public static void setStoredToken(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("stored_token", value);
        editor.apply();
    }
    public static String getDeviceId(Context context) {
        return getPrefs(context).getString("device_id", "0");
    }
    public static void setDeviceId(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("device_id", value);
        editor.commit();
    }
    public static String getLang(Context context) {
        return getPrefs(context).getString("lang", "ES");
    }
    public static void setUserEmail(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("user_email", value);
        editor.commit();
    }
    public static boolean isLoggedInLocally(Context context) {
        return getPrefs(context).getBoolean("logged_in_locally", false);
    }
    /**
     * Passing false first resets user_r to "0" and user_r_name to "Guest", which are also their
     * getters' defaults. This takes three separate commits, so a failure part-way can leave the
     * name reset while the flag is still true. Passing true leaves both values unchanged.
     */
    public static void setLoggedInLocally(Context context,boolean value) {
        if (!value) {
            setUserR(context,"0");
            setUserRName(context,"Guest");
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean("logged_in_locally", value);
        editor.commit();
    }
    public static void setLang(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("lang", value);
        editor.commit();
    }
    public static String getAdvertisingId(Context context){
        return getPrefs(context).getString("advertisingId","0");
    }
    public static void setAdvertisingId(Context context,String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString("advertisingId", value);
        editor.commit();
    }


    /**
     * Every accessor goes through here, so all keys share one file. MODE_PRIVATE limits that file
     * to this app.
     */
    private static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
    }


}
