/*
 * Handles taps on the forward control: it animates the tapped view, moves the host's web view one
 * page forward, and dims the forward arrow once no later page remains.
 */
package app.matches.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;

class ForwardButtonListener implements View.OnClickListener {
    final SponsorPredictionFragment host;
    final AlphaAnimation clickAnimation;

    ForwardButtonListener(SponsorPredictionFragment host, AlphaAnimation clickAnimation) {
        this.host = host;
        this.clickAnimation = clickAnimation;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.clickAnimation);
        this.host.webView.goForward();
        // This listener only dims the arrow; the back listener restores the active tint.
        if (!this.host.webView.canGoForward()) {
            int colorInactive = Color.parseColor("#70E00614");
            this.host.arrowForward.setColorFilter(colorInactive);
        }
    }
}
