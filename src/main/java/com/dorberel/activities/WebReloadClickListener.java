/*
 * Reloads the current WebView page and shows the activity's progress bar again as the reload
 * starts.
 */
package com.dorberel.activities;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {
    final WebActivity activity;

    WebReloadClickListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reload();
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
