/*
 * Steps a WebFragment's web view forward and tints the forward button #70E00614 when no further
 * forward history remains, matching BackClickListener.
 */
package app.club.ui;

import android.graphics.Color;
import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final WebFragment fragment;

    ForwardClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.webView.goForward();
        if (!this.fragment.webView.canGoForward()) {
            int colorFilter = Color.parseColor("#70E00614");
            this.fragment.forwardButton.setColorFilter(colorFilter);
        }
    }
}
