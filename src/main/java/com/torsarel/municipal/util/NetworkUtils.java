/*
 * Thin static wrappers for network and notification state, plus opening the sponsor's betting page
 * in a Custom Tab.
 */
package com.torsarel.municipal.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.account2.AppUtils;
import app.data.model.LinksConfig;

/**
 * Network and notification checks, and the sponsor link opened once betting access is granted.
 */
public class NetworkUtils {

    /**
     * Same check as AppUtils.isNetworkAvailable: a network that is still connecting counts.
     */
    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    /**
     * Whether the user allows this app's notifications (sent with the push token as "7" or "0").
     */
    public static boolean areNotificationsEnabled(Context context) {
        // Reflects the system setting for the whole app, not for a single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the sponsor's betting page (game_sponsor@url) through LinkOpener. BetChecker calls this
     * after access was granted.
     */
    public static void startFetchLink(Context context, LinksConfig links) {
        // links must not be null; the constructor opens the page at once, so the object is not
        // kept.
        new LinkOpener(links.getSponsorUrl(), context);
    }
}
