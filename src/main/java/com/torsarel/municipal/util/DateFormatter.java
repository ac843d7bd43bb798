/*
 * Turns a news date into the day, the month number or the short month name for list rows; all
 * three share parse, which yields a Calendar or null, and each maps null to an empty result.
 */
package com.torsarel.municipal.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day and month of a news date "yyyy-MM-dd" for the list rows. Each method returns "" when the
 * entry has no readable date (callers compare with "").
 */
public class DateFormatter {

    /**
     * Null for empty or unreadable text; a new SimpleDateFormat is made on each call, so no
     * formatter state is shared between calls.
     */
    private Calendar parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // Default lenient parsing rolls an out-of-range value over, e.g. "2024-13-07" reads as
            // 7 January 2025, and text after the date is ignored.
            Date parsed = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /** "2024-03-07" gives "7". */
    public String getDayOfMonth(String date) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return "";
        }
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** "2024-03-07" gives "3". */
    public String getMonth(String date) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return "";
        }
        // Calendar.MONTH counts from 0, so March (2) becomes "3".
        return String.valueOf(calendar.get(Calendar.MONTH) + 1);
    }

    /** "2024-03-07" gives "Mar", the three-letter month the other news rows show. */
    public String getMonthName(String date) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            return "";
        }
        return DateUtils.getMonthName(calendar.get(Calendar.MONTH) + 1).substring(0, 3);
    }
}
