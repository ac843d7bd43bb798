/*
 * When run, closes the drawer on the start edge of MainActivity's drawer layout; it does not open
 * it.
 */
package com.torsarel.municipal.ui.activities;

import androidx.core.view.GravityCompat;

class OpenDrawerRunnable implements Runnable {

    final MainActivity activity;

    OpenDrawerRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
