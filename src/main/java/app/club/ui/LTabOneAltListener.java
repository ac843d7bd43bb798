/*
 * On click, opens the OddsFragment bet sheet for option 1.
 */
package app.club.ui;

import android.view.View;

class LTabOneAltListener implements View.OnClickListener{
    final OddsFragment fragment;
    LTabOneAltListener(OddsFragment f){
        this.fragment=f;
    }

    @Override
    public void onClick(View v) {
        fragment.openBetSheet(1);
    }
}
