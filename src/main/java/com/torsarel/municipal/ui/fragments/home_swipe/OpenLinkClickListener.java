/*
 * Opens the configured web link in a WebFragment. The link comes from the LinksConfig stored under
 * "allLinks" and is passed to the fragment under the "link" key. The fragment then replaces
 * fragment_main and joins the back stack, so Back returns here.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.os.Bundle;
import android.view.View;

import app.club.ui.WebFragment;
import app.data.model.LinksConfig;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

class OpenLinkClickListener implements View.OnClickListener {
    final HomeSwipeAdapter homeFragment;

    OpenLinkClickListener(HomeSwipeAdapter homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("link", ((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getWebLink());
        // Each tap creates a new fragment, so arguments are never set on a fragment that is
        // already added.
        this.homeFragment.fragment = new WebFragment();
        this.homeFragment.fragment.setArguments(args);

        if (this.homeFragment.fragment != null) {
            // A transaction can be committed once, so every tap begins its own.
            this.homeFragment.fragmentTransaction = this.homeFragment.activity.beginTransaction();
            this.homeFragment.fragmentTransaction.replace(R.id.fragment_main, this.homeFragment.fragment);
            this.homeFragment.fragmentTransaction.addToBackStack(null);
            this.homeFragment.fragmentTransaction.commit();
        }
    }
}
