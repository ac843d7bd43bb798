/*
 * Reads the default display's metrics and the splash layout, then stores derived screen values in
 * the MyApplication instance under string keys for later lookup. The constructor runs the steps in
 * a fixed order: window size with a width breakpoint, diagonal size with a text size, app size,
 * then the measured layout height. Each step reads the display metrics on its own.
 */
package app.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class ScreenInitializer {
    private final SplashActivity splashActivity;

    private final MyApplication storage = MyApplication.getInstance();
    private final RelativeLayout relativeLayout;

    public ScreenInitializer(SplashActivity activity, Context context, RelativeLayout relativeLayout) {
        splashActivity = activity;
        this.relativeLayout = relativeLayout;
        // storeTextSize needs the diagonal, so it is called from inside storeDiagonalInches rather
        // than here.
        storeWindowSize();
        storeDiagonalInches();
        storeAppSize();
        storeNotificationHeight();
    }

    private void storeAppSize()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        splashActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // These come from the same getMetrics call as sWidth and sHeight, so they hold the same
        // pixel values.
        storage.putValue("appHeight", height);
        storage.putValue("appWidth", width);
    }

    private void storeTextSize(double inches)
    {
        // Thresholds are inclusive. For example, 10.1 in gives 19, 7.0 in gives 17 and 6.0 in
        // gives 14.
        int textSize = inches >= 10 ? 19 : inches >= 6.7 ? 17 : 14;
        storage.putValue("textSizeNotification", textSize);
    }

    private void storeDiagonalInches()
    {
        final DisplayMetrics dm = new DisplayMetrics();
        splashActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        float widthDpi = dm.xdpi;
        float heightDpi = dm.ydpi;
        //width and height are in inches
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;

        // diagonal in inches
        double diagonalInches = Math.sqrt((widthInches * widthInches) + (heightInches * heightInches));
        storage.putValue("diagonalInches", diagonalInches);
        storeTextSize(diagonalInches);
    }

    private void storeWindowSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        splashActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        int breakPointIndex = breakpointIndex(width);
        Log.d("", "");
        // The breakpoint is stored as a String, while sWidth and sHeight stay ints, so readers
        // must cast to match; ManagerListAdapter reads sWidth as an Integer.
        storage.putValue(StorageKeys.screenWidthType, String.valueOf(breakPointIndex));
        storage.putValue("sWidth", width);
        storage.putValue("sHeight", height);

    }

    private void storeNotificationHeight()
    {
        relativeLayout.measure(relativeLayout.getWidth(), relativeLayout.getHeight());
        long height = relativeLayout.getMeasuredHeight();
        // The height is declared long, so it is stored boxed as a Long, not an Integer.
        storage.putValue("notificationHeight", height);
    }

    // 1-based index of the nearest of the known screen widths
    public int breakpointIndex(int width) {
        // Holds the distance from the width to 768, 1080, 1280 and 1536, in that order.
        List<Integer> abs = new ArrayList<>();
        abs.add(Math.abs(width - 768));
        abs.add(Math.abs(width - 1080));
        abs.add(Math.abs(width - 1280));
        abs.add(Math.abs(width - 1536));
        int min = abs.get(0);
        int index = 0;
        for (int i = 0; i < abs.size(); i++) {
            // The strict comparison keeps the earlier entry on a tie. For width 1180 the distances
            // are 412, 100, 100 and 356, so index stays 1 and the method returns 2.
            if (abs.get(i) < min) {
                min = abs.get(i);
                index = i;
            }
        }
        return index + 1;
    }
}
