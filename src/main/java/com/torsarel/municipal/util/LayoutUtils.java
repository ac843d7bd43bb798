/*
 * Sizing helpers for images and animations: a scaled bitmap through AppUtils, the index of the
 * picture whose width best matches the stored screen width, and a 25 dp slide distance in pixels.
 */
package com.torsarel.municipal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

import app.account2.AppUtils;
import app.data.model.FeedImage;
import app.data.model.PlayerPicture;
import com.torsarel.municipal.models.storage.MyApplication;

/**
 * Sizes for images and animations.
 */
public class LayoutUtils {

    /**
     * Same as AppUtils.scaleBitmap: fits the bitmap into a width x width square, keeping its
     * aspect ratio; null when the bitmap cannot be scaled.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, float width, boolean filter) {
        return AppUtils.scaleBitmap(bitmap, width, filter);
    }

    /**
     * Index of the picture whose width is nearest the screen width stored as "sWidth"; on a tie
     * the first one. The list holds FeedImage (news) or PlayerPicture (players, managers) items;
     * an empty list gives 0.
     */
    public static int findClosestWidthIndex(List<?> pictures) {
        // Cast to Integer and unboxed, so "sWidth" must already be stored; AppDataValidator checks
        // for it.
        int screenWidth = (Integer) MyApplication.getInstance().getValue("sWidth");
        int closest = 0;
        // Starts at the largest int, so the first picture always wins the first comparison.
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < pictures.size(); i++) {
            // E.g. a screen of 720 and widths 480, 960 and 640 give distances 240, 240 and 80, so
            // the result is index 2.
            int distance = Math.abs(widthOf(pictures.get(i)) - screenWidth);
            // Strictly less, so a later equal distance keeps the earlier picture; with widths 480
            // and 960 only, index 0 wins.
            if (distance < bestDistance) {
                bestDistance = distance;
                closest = i;
            }
        }
        return closest;
    }

    /**
     * The manager list's picture choice; the same picture PictureLoadTask preloads.
     */
    public static int findPictureIndex(ArrayList<PlayerPicture> pictures) {
        return findClosestWidthIndex(pictures);
    }

    /**
     * 25 dp in pixels, the distance the schedule rows slide.
     */
    public static int get25dpPixels(Context context) {
        // applyDimension uses the display density, so at density 2.0, 25 dp is 50 px; rounding
        // avoids the truncation an int cast would give.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The slide distance of the league rows; the same 25 dp as get25dpPixels, which the twin
     * adapter in vellario.adapter uses for the same animation.
     */
    public static int getDefaultPadding(Context context) {
        return get25dpPixels(context);
    }

    private static int widthOf(Object picture) {
        if (picture instanceof FeedImage) {
            return ((FeedImage) picture).getWidth();
        }
        // Any item that is not a FeedImage is cast to PlayerPicture.
        return ((PlayerPicture) picture).getWidth();
    }
}
