/*
 * Runnable for an OddsFragment that shows the given banner through BannerAdLoader, using the
 * fragment's manager, unless the shared "gameShowed" flag is true.
 */
package app.club.ui;

import campaign.BannerAdLoader;
import campaign.model.Banner;

import com.torsarel.municipal.models.storage.MyApplication;

class GameLaunchTask implements Runnable {
    final OddsFragment fragment;
    final Banner banner;

    GameLaunchTask(OddsFragment fragment, Banner banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    public void run() {
        // The stored value is cast and unboxed, so "gameShowed" must hold a Boolean when this
        // runs.
        if (!((Boolean) MyApplication.getInstance().getValue("gameShowed")).booleanValue()) {
            new BannerAdLoader(this.fragment.getFragmentManager(), this.banner).show(0);
        }
    }
}
