/*
 * Static helpers read and write single values in one private SharedPreferences file, opened
 * through getPrefs by every method here. Getters and setters that use the same key string share
 * state only through that file. When a key has never been written, each getter returns a fixed
 * default. Some setters persist with commit and others with apply, so how soon a value reaches
 * disk depends on which setter wrote it.
 */
package app.display;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsHelper {

    /**
     * Every accessor goes through this name and mode, so changing either leaves earlier stored
     * values unreachable.
     */
    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE);
    }

    //region Wallet calculations
    public static float getBonusAmount(Context ctx) {
        // Returns 0 until setBonusAmount has stored a value.
        return getPrefs(ctx).getFloat("key_bonus_amount", 0);
    }

    public static void setBonusAmount(Context ctx, float bonus) {
        Editor prefsEditor = getPrefs(ctx).edit();
        prefsEditor.putFloat("key_bonus_amount", bonus);
        // commit writes to disk synchronously on the calling thread. The apply calls used by
        // setAppTerms and others update memory at once and write in the background.
        prefsEditor.commit();
    }

    public static void setWallet(Context ctx, float amount) {
        Editor prefsEditor = getPrefs(ctx).edit();
        prefsEditor.putFloat("key_wallet", amount);
        prefsEditor.commit();
    }
    //endregion

    public static float getWallet(Context ctx) {
        // A wallet that has never been set reads as 2000, not 0, so callers see that amount on a
        // fresh install.
        return getPrefs(ctx).getFloat("key_wallet", 2000);
    }

    public static String getAdvertisingId(Context ctx) {
        // The string "0", not null, marks a missing id; the same holds for the profile picture and
        // push token getters.
        return getPrefs(ctx).getString("advertisingId", "0");
    }

    public static boolean isFirstTimeInRegister(Context ctx) {
        // Stays true until setFirstTimeInRegister stores false.
        return getPrefs(ctx).getBoolean("first_time_in_register_app", true);
    }

    public static void setAppTerms(Context context, Integer appTerms) {
        Editor prefsEditor = getPrefs(context).edit();
        // The Integer is auto-unboxed here, so passing null throws NullPointerException;
        // setMenuMapSize and setHomeNewsSize behave the same way.
        prefsEditor.putInt("appTerms", appTerms);
        prefsEditor.apply();
    }
    public static long getDialogTime(Context ctx)
    {
        // -1 means no dialog time has been stored yet.
        return getPrefs(ctx).getLong("dialog_time", -1L);
    }
    public static void setDialogTime(Context ctx, long time)
    {
        Editor prefsEditor = getPrefs(ctx).edit();
        prefsEditor.putLong("dialog_time", time);
        prefsEditor.apply();
    }
    public static void setMenuMapSize(Context context, Integer size)
    {
        Editor prefsEditor = getPrefs(context).edit();
        // Keys are case-sensitive, so any reader must use exactly "menuMapSIZE".
        prefsEditor.putInt("menuMapSIZE", size);
        prefsEditor.apply();
    }
    public static void setFacebookProfilePicture(Context context, String pictureUrl)
    {
        Editor preferencesEditor = getPrefs(context).edit();
        preferencesEditor.putString("facebook_profile_picture", pictureUrl);
        preferencesEditor.apply();
    }

    public static String getFacebookProfilePicture(Context context){
        return getPrefs(context).getString("facebook_profile_picture", "0");
    }
    public static void setUserName(Context context, String userName) {
        Editor editor = getPrefs(context).edit();
        editor.putString("key_user_name", userName);
        editor.commit();
    }
    public static void setLoggedWithFacebook(Context context, boolean logged) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean("logged_with_facebook", logged);
        editor.commit();
    }
    public static void setFirstTimeInRegister(Context context, boolean first) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean("first_time_in_register_app", first);
        editor.commit();
    }
    public static void setHomeNewsSize(Context context, Integer size)
    {
        Editor prefsEditor = getPrefs(context).edit();
        prefsEditor.putInt("homeNewsSize", size);
        prefsEditor.apply();
    }
    public static void setUserWonGames(Context context, String won) {
        Editor editor = getPrefs(context).edit();
        editor.putString("user_won_games", won);
        editor.commit();
    }

    public static String getUserWonGames(Context context) {
        // The game counts are kept as strings and default to "", while getNumberUserBets defaults
        // to "0".
        return getPrefs(context).getString("user_won_games", "");
    }

    public static void setUserLostGames(Context context, String lost) {
        Editor editor = getPrefs(context).edit();
        editor.putString("user_lost_games", lost);
        editor.commit();
    }

    public static String getUserLostGames(Context context) {
        return getPrefs(context).getString("user_lost_games", "");
    }

    public static void setUserDrawGames(Context context, String draw) {
        Editor editor = getPrefs(context).edit();
        editor.putString("user_draw_games", draw);
        editor.commit();
    }

    public static String getUserDrawGames(Context context) {
        return getPrefs(context).getString("user_draw_games", "");
    }

    public static void setNumberUserBets(Context context, String bets) {
        Editor editor = getPrefs(context).edit();
        editor.putString("number_user_bets", bets);
        editor.commit();
    }

    public static String getNumberUserBets(Context context) {
        return getPrefs(context).getString("number_user_bets", "0");
    }

    public static String getPushToken(Context context) {
        // This class only reads the push token; nothing here writes the "push_token" key.
        return getPrefs(context).getString("push_token", "0");
    }
}
