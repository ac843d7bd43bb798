/*
 * Opens the detail screen for one news entry when its view is clicked. The entry at the stored
 * position in the owner's newsList, which must be Serializable, goes under "newsKey" into a new
 * NewsDetailFragment that is also kept in the owner's field. The fragment replaces the main
 * container with a right-to-left animation.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.club.ui.NewsDetailFragment;

import com.torsarel.municipal.R;

import java.io.Serializable;

class NewsOpenListener implements  View.OnClickListener {
    final NewsPagerAdapter owner;
    /**
     * Fixed when the listener is made; it is read against newsList only at click time.
     */
    final int position;

    NewsOpenListener(NewsPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.fragmentManager = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(
                "newsKey",
                (Serializable) owner.newsList.get(position)
        );
        owner.fragmentManager.setArguments(args);
        FragmentTransaction transaction = owner.supportFragmentManager.beginTransaction();
        // Animation
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.fragment_main, owner.fragmentManager);
        // Putting the transaction on the back stack lets Back return to the list.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
