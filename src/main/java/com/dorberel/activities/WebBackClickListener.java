/*
 * Moves the activity's WebView back one page, then retints the forward button to show whether
 * forward navigation is possible.
 */
package com.dorberel.activities;

import android.graphics.Color;
import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebBackClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goBack();
        activity.backStackCount++;
        if (activity.backStackCount > 0) {
            int color = Color.parseColor("#ffffff");
            activity.forwardButton.setColorFilter(color);
        }
        // This check runs after the white tint, so when no forward history exists its tint
        // replaces the white one.
        if (!activity.webView.canGoForward()) {
            int color = Color.parseColor("#70E00614");
            activity.forwardButton.setColorFilter(color);
        }
    }
}
