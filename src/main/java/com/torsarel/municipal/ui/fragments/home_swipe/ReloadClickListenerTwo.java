/*
 * A tap shows the fragment's bet-exists message and does nothing else.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;

class ReloadClickListenerTwo implements View.OnClickListener {
    final NewsHomeFragment homeFragment;

    ReloadClickListenerTwo(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void onClick(View view) {
        this.homeFragment.showBetExistsMessage();
    }
}
