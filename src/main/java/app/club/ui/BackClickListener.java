/*
 * Steps a WebFragment's web view back through its history, bumps the fragment's shared counter and
 * turns the forward button white once that counter is positive.
 */
package app.club.ui;

import android.graphics.Color;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebFragment fragment;

    BackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.webView.goBack();
        WebFragment webFragment = this.fragment;
        webFragment.counter++;
        if (this.fragment.counter > 0) {
            int colorFilter = Color.parseColor("#ffffff");
            this.fragment.forwardButton.setColorFilter(colorFilter);
        }
        // Runs after the white tint, so a web view with no forward history ends with the #70E00614
        // tint even when the counter is positive.
        if (!this.fragment.webView.canGoForward()) {
            int colorFilter = Color.parseColor("#70E00614");
            this.fragment.forwardButton.setColorFilter(colorFilter);
        }
    }
}
