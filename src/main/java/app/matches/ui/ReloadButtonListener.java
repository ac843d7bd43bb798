/*
 * Handles taps on the reload control: it animates the tapped view, reloads the host web view's
 * current page, and shows the host's progress bar.
 */
package app.matches.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ReloadButtonListener implements View.OnClickListener {
    final SponsorPredictionFragment host;
    final AlphaAnimation clickAnimation;

    ReloadButtonListener(SponsorPredictionFragment host, AlphaAnimation clickAnimation) {
        this.host = host;
        this.clickAnimation = clickAnimation;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.clickAnimation);
        this.host.webView.reload();
        this.host.progressBar.setVisibility(View.VISIBLE);
    }
}
