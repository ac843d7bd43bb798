/*
 * On click, opens the OddsFragment bet sheet for option 2.
 */
package app.club.ui;

import android.view.View;

class LTabTwoAltListener implements View.OnClickListener{
    final OddsFragment fragment;
    LTabTwoAltListener(OddsFragment f){
        this.fragment=f;
    }

    @Override
    public void onClick(View v) {
        fragment.openBetSheet(2);
    }
}
