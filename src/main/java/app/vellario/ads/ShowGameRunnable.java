/*
 * Shows a game banner through the fragment's manager when run. It checks "gameShowed" at run time,
 * because the flag may change while the delayed post waits.
 */
package app.vellario.ads;

import campaign.BannerAdLoader;
import campaign.model.Banner;

import com.torsarel.municipal.models.storage.MyApplication;

class ShowGameRunnable implements Runnable {

    final VellaRioFragment fragment;
    final Banner game;

    ShowGameRunnable(VellaRioFragment fragment, Banner game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void run() {

        if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {
            new BannerAdLoader(fragment.fragmentManager, game).show(0);
        }
    }
}
