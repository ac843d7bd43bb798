/*
 * Hides the MainActivity notification layout when run; the fragment's context must be a
 * MainActivity, or the cast throws.
 */
package app.club.ui;

import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

class HaHideSplashRunnable implements Runnable {
    final SportsRadarFragment fragment;
    HaHideSplashRunnable(SportsRadarFragment f){
        this.fragment=f;
    }

    @Override
    public void run() {
        ((MainActivity)fragment.context).notificationLayout.setVisibility(View.GONE);
    }
}
