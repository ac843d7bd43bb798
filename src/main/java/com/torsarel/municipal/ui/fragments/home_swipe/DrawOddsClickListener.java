/*
 * Handles a tap on the draw odd. It fades the tapped view and checks the draw odd of the Match
 * kept under "homeMatchOdds". A value of "-" stands for no odd and shows the no-odds message;
 * otherwise the bet confirmation opens in SLIDE_MODE_THIRD.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;

import app.data.model.Match;

import com.torsarel.municipal.models.storage.MyApplication;

class DrawOddsClickListener implements View.OnClickListener {
    final NewsHomeFragment homeFragment;

    DrawOddsClickListener(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void onClick(View view) {
        view.startAnimation(this.homeFragment.fadeAnimation);
        if (((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getDrawOdd().equals("-")) {
            this.homeFragment.showNoOddsMessage();
        } else {
            this.homeFragment.showBetConfirmation(NewsHomeFragment.SLIDE_MODE_THIRD);
        }
    }
}
