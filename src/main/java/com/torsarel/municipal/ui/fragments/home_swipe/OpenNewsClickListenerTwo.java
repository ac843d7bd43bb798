/*
 * Shows a NewsDetailFragment for the item at newsIndex and hands the item over as a Serializable
 * under "newsKey". The transaction slides the fragment in over fragment_main and records it on the
 * back stack.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.club.ui.NewsDetailFragment;

import com.torsarel.municipal.R;

import java.io.Serializable;

class OpenNewsClickListenerTwo implements View.OnClickListener {
    final int newsIndex;
    final HomeSwipeAdapter homeFragment;

    OpenNewsClickListenerTwo(HomeSwipeAdapter homeFragment, int newsIndex) {
        this.homeFragment = homeFragment;
        this.newsIndex = newsIndex;
    }

    public void onClick(View view) {
        this.homeFragment.fragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        // The index is fixed when the listener is built, so it must still point at the same item
        // when tapped. The item must also be Serializable, or the cast throws.
        bundle.putSerializable("newsKey", (Serializable) homeFragment.items.get(this.newsIndex));
        this.homeFragment.fragment.setArguments(bundle);
        FragmentTransaction ftTransaction = this.homeFragment.activity.beginTransaction();
        ftTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ftTransaction.replace(R.id.fragment_main, this.homeFragment.fragment);
        ftTransaction.addToBackStack(null);
        ftTransaction.commit();
    }
}
