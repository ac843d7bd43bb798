/*
 * Tells a tap on the match pager apart from a swipe and opens the odds screen only for a tap. A
 * small state field tracks the gesture: 1 after a press, 2 once a move follows the press, 3 for
 * any other event, and 0 after a release. Every event returns false, so the pager still receives
 * it and can scroll.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.club.ui.OddsFragment;

import com.torsarel.municipal.R;

/*
 * Classe com l√≥gica para detetar quando um click no ViewPager foi resultado de um toque
 * ou de um swipe
 */
class MatchSwipeTouchListener implements View.OnTouchListener {
    /**
     * A move in state 0 or 3 sets 3, not 2, and only state 2 keeps a release from opening the odds
     * screen.
     */
    private int swipeState;
    final NewsHomeFragment homeFragment;

    MatchSwipeTouchListener(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
        swipeState = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                // A press followed by a release opens the odds screen; a press, a move and a
                // release only resets the state to 0.
                if (swipeState != 2) {
                    swipeState = 0;

                    Bundle args = new Bundle();
                    homeFragment.allLinks.getMatchId();

                    // The odds screen replaces fragment_main and goes on the back stack, so Back
                    // returns to the pager.
                    args.putString("matchID", homeFragment.allLinks.getMatchId());
                    homeFragment.parentFragment = new OddsFragment();
                    homeFragment.parentFragment.setArguments(args);

                    FragmentTransaction ftTransaction = homeFragment.fg.beginTransaction();
                    ftTransaction.replace(R.id.fragment_main, homeFragment.parentFragment);
                    ftTransaction.addToBackStack(null);
                    ftTransaction.commit();
                    return false;

                } else if (swipeState == 2) {
                    swipeState = 0;
                    return false;
                }
            } else if (action == MotionEvent.ACTION_MOVE && (swipeState == 1 || swipeState == 2)) {
                swipeState = 2;
                return false;
            }
            swipeState = 3;
        } else {
            // A touch starts in state 1, so a move before the release makes it a swipe.
            swipeState = 1;
        }
        return false;
    }
}
