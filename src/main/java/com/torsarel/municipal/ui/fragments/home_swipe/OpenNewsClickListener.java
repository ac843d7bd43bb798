/*
 * Opens the detail screen for one news item. The item at newsIndex in the adapter's items is
 * passed as a Serializable under "newsKey" to a new NewsDetailFragment. That fragment replaces
 * fragment_main with a slide animation and goes on the back stack.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.club.ui.NewsDetailFragment;

import com.torsarel.municipal.R;

import java.io.Serializable;

class OpenNewsClickListener implements View.OnClickListener {
    final int newsIndex;
    final HomeSwipeAdapter homeFragment;

    OpenNewsClickListener(HomeSwipeAdapter homeFragment, int newsIndex) {
        this.homeFragment = homeFragment;
        this.newsIndex = newsIndex;
    }

    public void onClick(View view) {
        this.homeFragment.fragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsKey", (Serializable) homeFragment.items.get(newsIndex));
        this.homeFragment.fragment.setArguments(bundle);
        FragmentTransaction ftTransaction = this.homeFragment.activity.beginTransaction();
        // The animations must be set before replace, since they apply only to operations added
        // after them.
        ftTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
        ftTransaction.replace(R.id.fragment_main, this.homeFragment.fragment);
        ftTransaction.addToBackStack(null);
        ftTransaction.commit();
    }
}
