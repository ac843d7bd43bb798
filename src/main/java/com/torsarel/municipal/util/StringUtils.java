/*
 * Static string helpers for server replies and form input: emptiness checks, an e-mail check, date
 * reformatting, a number parse that falls back to 0, and YouTube id extraction.
 */
package com.torsarel.municipal.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.account2.AppUtils;

/**
 * String helpers for server replies and form input.
 */
public class StringUtils {

    /**
     * Same contract as AppUtils.splitLines: null for null, empty or single-line text.
     */
    public static String[] splitLines(String str) {
        return AppUtils.splitLines(str);
    }

    public static boolean isNotEmpty(String str) {
        // True only for non-null text with at least one character; spaces count as text.
        return !TextUtils.isEmpty(str);
    }

    public static boolean isValidEmail(String email) {
        // Null is rejected before the matcher, which would throw on it; the whole string must
        // match the pattern.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * A feed date "yyyy-MM-dd" as "dd/MM/yyyy", e.g. "2024-03-05" gives "05/03/2024". A missing or
     * unreadable date gives "".
     */
    public static String formatDayMonthYear(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Lenient parse: text after the date is ignored, so "2024-03-05 10:00" still gives
            // "05/03/2024".
            Date parsed = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            return new SimpleDateFormat("dd/MM/yyyy").format(parsed);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A banner's number, such as its close delay or preroll count; 0 where it is empty or not a
     * whole number.
     */
    public static int toIntOrZero(String str) {
        try {
            // Null, "" and " 3" all throw NumberFormatException and give 0, while "-2" gives -2.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The video id of a YouTube link: its "v" parameter, else its last path segment, so
     * ".../watch?v=abc&t=5", "https://youtu.be/abc" and "abc" all give "abc".
     */
    public static String youTubeVideoId(String link) {
        Uri uri = Uri.parse(link);
        String videoId = uri.getQueryParameter("v");
        // A link with no "v" parameter and no path yields null.
        return videoId != null ? videoId : uri.getLastPathSegment();
    }
}
