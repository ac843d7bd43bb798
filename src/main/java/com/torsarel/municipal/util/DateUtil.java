/*
 * Adds formatMonth to DateFormatter; it returns exactly what getMonthName returns.
 */
package com.torsarel.municipal.util;

/**
 * The date helper of the home feed rows; the same values as DateFormatter, with the month name
 * under formatMonth.
 */
public class DateUtil extends DateFormatter {

    /** "2024-03-07" gives "Mar"; "" when there is no date. */
    public String formatMonth(String date) {
        return getMonthName(date);
    }
}
