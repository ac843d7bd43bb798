/*
 * Handles a tap on the home odd. It fades the tapped view and looks at the home odd of the Match
 * saved under "homeMatchOdds". A home odd of "-" shows the no-odds message; anything else opens
 * the bet confirmation with SLIDE_MODE_FIRST.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;

import app.data.model.Match;

import com.torsarel.municipal.models.storage.MyApplication;

class HomeOddsClickListener implements View.OnClickListener {
    final NewsHomeFragment homeFragment;

    HomeOddsClickListener(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void onClick(View view) {
        view.startAnimation(this.homeFragment.fadeAnimation);
        if (((Match) MyApplication.getInstance().getValue("homeMatchOdds")).getHomeOdd().equals("-")) {
            this.homeFragment.showNoOddsMessage();
        } else {
            this.homeFragment.showBetConfirmation(NewsHomeFragment.SLIDE_MODE_FIRST);
        }
    }
}
