/*
 * Builds a Custom Tabs intent with the app's red toolbar and slide-in animation and launches the
 * URL from the constructor, so the object has no use after it is created.
 */
package com.torsarel.municipal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.torsarel.municipal.R;

/**
 * Opens a link in a Custom Tab, the same way NewsAdapter.openLink does: red toolbar, sliding in
 * from the right. Creating the object opens the link.
 */
public class LinkOpener {

    public LinkOpener(String url, Context context) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.main_color_red));
        intentBuilder.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left);
        // The builder settings take effect only in the built intent, so the flag below is added to
        // that intent.
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        // An application context (MainActivity.openLink passes one) can only start an activity
        // in a new task.
        if (!(context instanceof Activity)) {
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Uri.parse does not validate the text, so a malformed address reaches the browser as it
        // is.
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
}
