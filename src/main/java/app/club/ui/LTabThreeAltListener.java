/*
 * On click, opens the OddsFragment bet sheet for option 3.
 */
package app.club.ui;

import android.view.View;

class LTabThreeAltListener implements View.OnClickListener {
    final OddsFragment fragment;
    LTabThreeAltListener(OddsFragment f){
        this.fragment=f;
    }

    @Override
    public void onClick(View v) {
        fragment.openBetSheet(3);
    }
}
