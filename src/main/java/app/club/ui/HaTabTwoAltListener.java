/*
 * On click, opens the SportsRadarFragment bet dialog for option 2.
 */
package app.club.ui;

import android.view.View;

class HaTabTwoAltListener implements View.OnClickListener{
    final SportsRadarFragment fragment;
    HaTabTwoAltListener(SportsRadarFragment f){
        this.fragment=f;
    }

    @Override
    public void onClick(View v) {
        fragment.openBetDialog(2);
    }
}
