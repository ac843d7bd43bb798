package com.torsarel.municipal.ui.adapters.liveScoreDetails;

import android.view.View;

/**
 * Position is fixed when built; a click opens that row's game as VIEW_TYPE_UPCOMING.
 */
class SixthOptionClickListener implements View.OnClickListener {

    final GameListAdapter outer;
    final int position;

    SixthOptionClickListener(GameListAdapter adapter, int i) {
        this.outer = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        outer.openGameScreen(position, GameListAdapter.VIEW_TYPE_UPCOMING);
    }
}
