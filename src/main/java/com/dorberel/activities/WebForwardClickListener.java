/*
 * Moves the WebView forward one page. Once no further forward history remains, it gives the
 * forward button the same tint the back listener uses in that case.
 */
package com.dorberel.activities;

import android.graphics.Color;
import android.view.View;

class WebForwardClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebForwardClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.goForward();
        if (!activity.webView.canGoForward()) {
            int color = Color.parseColor("#70E00614");
            activity.forwardButton.setColorFilter(color);
        }
    }
}
