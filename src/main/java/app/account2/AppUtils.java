package app.account2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Date;
import java.util.TimeZone;

import ui.notification.NotificationBanner;
import ui.notification.NotificationType;

public class AppUtils {
    
    /**
     * Fits the bitmap into a width×width square and keeps its aspect ratio, scaling up as well as
     * down. For example, 400×200 with width 100 gives 100×50, and 200×400 gives 50×100. Any
     * exception, such as from a null bitmap, returns null. somethingElse is passed through as the
     * filter flag.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,float width,boolean somethingElse){
        try{
            float destinyFactor =width / bitmap.getWidth();
            float w=bitmap.getWidth();
            float h=bitmap.getHeight();
            if(width / h<destinyFactor)
                destinyFactor=width/h;
            return Bitmap.createScaledBitmap(bitmap, Math.round(w*destinyFactor), Math.round(h*destinyFactor), somethingElse);
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the offset in whole hours, so a half-hour zone such as +5:30 becomes "+0500".
     */
    public static String getTimeZoneParam() {
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getRawOffset();
        String id =tz.getID();
        // DST savings are added only while DST is in effect. For example, a raw offset of -5 h
        // with 1 h of savings gives "&tz=GMT-0400" in summer and "&tz=GMT-0500" in winter.
        int daysl = tz.inDaylightTime(new Date()) ? tz.getDSTSavings() / 3600000 : 0;
        int off = offset / 3600000 + daysl;
        String cad= String.valueOf(off);
        // Offsets of -10 or less skip padding and keep their own sign, e.g. "-10".
        if(off<0 && off>-10){
            cad="-0"+String.valueOf(Math.abs(off));
        }
        if(off>0 && off<10){
            cad="+0"+String.valueOf(off);
        }else {
            if(off>=10){
                cad="+"+String.valueOf(off);
            }
        }
        return "&tz=GMT"+cad+"00&ntz="+id;
    }

    /**
     * The stored time must be a decimal long, otherwise parseLong throws NumberFormatException.
     */
    public static void addToStoredTime(Context context, long passed) {
        long mTime = Long.parseLong(UserPrefs.getTime(context));
        mTime += passed;
        UserPrefs.setTime(context, String.valueOf(mTime));
        Log.i("time_count", String.valueOf(UserPrefs.getTime(context)));
    }

    /**
     * padding is used as the title and subtitle text size.
     */
    public static void showAdBanner(NotificationType type, Context context, String cad, long duration, int padding, ViewGroup parent, int bottomPadding, int animationDuration) {
        NotificationBanner adBanner;
        adBanner = new NotificationBanner(context, type, cad, "", duration);
        adBanner.setSlideDirection(0);
        adBanner.setAutoHide(bottomPadding);
        adBanner.setAnimationDuration(animationDuration);
        adBanner.setTitleTextSize(padding);
        adBanner.setSubtitleTextSize(padding);
        adBanner.show(parent);
    }

    /**
     * Takes down the banners shown in parent and hides it, so the next showAdBanner call for that
     * layout starts from an empty, hidden container. The two ints (slide direction and animation
     * time of the shown banner) are not needed to remove it.
     */
    public static void HideAdBanner(ViewGroup parent, int slideDirection, int animationDuration) {
        parent.removeAllViews();
        parent.setVisibility(View.GONE);
    }

    /**
     * Destroys and removes the ad views a container holds, so that an ad loaded anew takes the
     * place of the old one instead of piling up beside it.
     */
    public static void removeAdViews(ViewGroup container) {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof AdView) {
                ((AdView) child).destroy();
                container.removeViewAt(i);
            }
        }
    }

    /**
     * A network that is still connecting counts as available.
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connMgr= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Returns null for null or empty input and for single-line text. "\r\n" is tried first, so
     * CRLF text does not split into pieces that keep a stray '\r' or '\n'.
     */
    public static String[] splitLines(String str){
        if(str==null||(str!=null&&str.length()==0))
            return null;
        String[] strs=str.split("\r\n");
        String[] strs2=str.split("\r");
        String strs3[]=str.split("\n");
        if(strs!=null&&strs.length>1)
            return strs;
        if(strs2!=null&&strs2.length>1)
            return strs2;
        if(strs3!=null&&strs3.length>1)
            return strs3;
        return null;
    }

}
