/*
 * Stops any page load in progress in the activity's WebView when the stop button is tapped.
 */
package com.dorberel.activities;

import android.view.View;

class WebStopClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebStopClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.stopLoading();
    }
}
