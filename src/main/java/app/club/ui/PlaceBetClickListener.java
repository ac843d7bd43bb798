/*
 * Click handler that opens the fragment's bet dialog by passing 1 to openBetDialog.
 */
package app.club.ui;

import android.view.View;

class PlaceBetClickListener implements View.OnClickListener {
    final SportsRadarFragment fragment;

    PlaceBetClickListener(SportsRadarFragment sportsRadarFragment) {
        this.fragment = sportsRadarFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.openBetDialog(1);
    }
}
