/*
 * Click handler that, like PlaceBetClickListener, opens the fragment's bet dialog with the
 * argument 1.
 */
package app.club.ui;

import android.view.View;

class PlaceBetRetryClickListener implements View.OnClickListener {
    final SportsRadarFragment fragment;

    PlaceBetRetryClickListener(SportsRadarFragment sportsRadarFragment) {
        this.fragment = sportsRadarFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.openBetDialog(1);
    }
}
