/*
 * Stops the current page load in its WebFragment's WebView when the stop button is tapped.
 */
package app.club.ui;

import android.view.View;

class WebStopClickListener implements View.OnClickListener{
    final WebFragment fragment;
    WebStopClickListener(WebFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.webView.stopLoading();
    }
}
