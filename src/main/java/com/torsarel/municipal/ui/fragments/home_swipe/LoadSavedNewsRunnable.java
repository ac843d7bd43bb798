/*
 * Copies the banner list kept in application storage into the fragment, then builds the ad banner.
 * The assignment comes first so that setupAdBanner runs with the fresh list in place.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;

import java.util.ArrayList;

class LoadSavedNewsRunnable implements Runnable {
    final NewsHomeFragment homeFragment;

    LoadSavedNewsRunnable(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void run() {
        this.homeFragment.banners = (ArrayList) MyApplication.getInstance().getValue(StorageKeys.banner);
        this.homeFragment.setupAdBanner();
    }
}
