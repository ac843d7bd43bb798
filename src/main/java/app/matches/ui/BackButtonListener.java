/*
 * Handles taps on the web view's back control: it animates the tapped view, moves the host's web
 * view one page back, increments the host's load counter, and then retints the forward arrow.
 */
package app.matches.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;

class BackButtonListener implements View.OnClickListener {
    final SponsorPredictionFragment host;
    final AlphaAnimation clickAnimation;

    BackButtonListener(SponsorPredictionFragment host, AlphaAnimation clickAnimation) {
        this.host = host;
        this.clickAnimation = clickAnimation;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.clickAnimation);
        this.host.webView.goBack();
        this.host.loadState++;
        // Going back normally leaves a page ahead, so the forward arrow is first given the active
        // tint.
        if (this.host.loadState > 0) {
            int colorActive = Color.parseColor("#ffffff");
            this.host.arrowForward.setColorFilter(colorActive);
        }
        // The inactive tint replaces the active one when the history has nothing ahead.
        if (!this.host.webView.canGoForward()) {
            int colorInactive = Color.parseColor("#70E00614");
            this.host.arrowForward.setColorFilter(colorInactive);
        }
    }
}
