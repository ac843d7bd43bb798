/*
 * Handles taps on the stop control: it plays the click animation on the tapped view and stops
 * whatever page the host's web view is loading.
 */
package app.matches.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;

class StopButtonListener implements View.OnClickListener {
    final SponsorPredictionFragment host;
    final AlphaAnimation clickAnimation;

    StopButtonListener(SponsorPredictionFragment host, AlphaAnimation clickAnimation) {
        this.host = host;
        this.clickAnimation = clickAnimation;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.clickAnimation);
        this.host.webView.stopLoading();
    }
}
