/*
 * On click, opens the SportsRadarFragment bet dialog for option 3.
 */
package app.club.ui;

import android.view.View;

class HaTabThreeListener implements View.OnClickListener{
    final SportsRadarFragment fragment;
    HaTabThreeListener(SportsRadarFragment f){
        this.fragment=f;
    }

    @Override
    public void onClick(View v) {
        fragment.openBetDialog(3);
    }
}
