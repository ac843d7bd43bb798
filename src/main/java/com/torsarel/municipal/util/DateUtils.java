/*
 * Static date helpers: a month number to its Spanish name, a server UTC time to a Date, and the
 * once-a-day check that decides whether the sponsor popup shows, using a time kept through
 * PrefsHelper.
 */
package com.torsarel.municipal.util;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.bet.ProceedDialog;
import app.data.model.LinksConfig;
import app.display.PrefsHelper;

/**
 * Date helpers, and the daily sponsor popup MainActivity shows on start.
 */
public class DateUtils {

    /** The app runs in Spanish ("ES"); every name has at least three letters. */
    private static final String[] MONTH_NAMES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo",
            "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

    /** The sponsor popup (sponsor24_dialog) shows at most once in this interval. */
    private static final long AD_INTERVAL_MS = 24L * 60 * 60 * 1000;

    /**
     * Month 1 to 12 to its name, e.g. 3 gives "Marzo". Callers take the first three letters.
     */
    public static String getMonthName(int month) {
        // No range check: a month outside 1 to 12 throws ArrayIndexOutOfBoundsException, e.g. 0
        // reads index -1.
        return MONTH_NAMES[month - 1];
    }

    /**
     * Reads a server time "yyyy-MM-dd HH:mm:ss" as UTC and returns that instant, which callers
     * show in the device's zone. An unreadable value gives the current time.
     */
    public static Date parseUtcToLocal(String utcDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Without this, the text would be read in the device's zone; a Date is an instant, so the
        // local display is left to whoever formats it.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // This default is kept when parsing fails, including on null text, so callers always get a
        // Date.
        Date date = new Date();
        try {
            date = format.parse(utcDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Shows the sponsor popup (ProceedDialog) when the feed turns it on (sponsor24_dialog "1")
     * and it was not shown in the last 24 hours. The time of the last showing is kept with
     * PrefsHelper.setDialogTime.
     */
    public static void showAdIfDue(Activity activity, LinksConfig links) {
        if (links == null || !"1".equals(links.getShowSponsor())) {
            return;
        }
        long now = System.currentTimeMillis();
        long last = PrefsHelper.getDialogTime(activity);
        // A stored -1 is treated as never shown. E.g. shown at 08:00 and checked at 07:59 the next
        // day: 86,340,000 ms is under 86,400,000, so no popup; at 08:00 it shows again.
        if (last == -1L || now - last >= AD_INTERVAL_MS) {
            PrefsHelper.setDialogTime(activity, now);
            new ProceedDialog(activity).show();
        }
    }
}
