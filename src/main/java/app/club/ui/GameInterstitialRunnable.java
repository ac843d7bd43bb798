/*
 * Runnable that starts a BannerAdLoader with the sports radar screen's fragment manager and the
 * given banner, calling loadAd with 0, unless the application value "gameShowed" is already true.
 */
package app.club.ui;

import com.torsarel.municipal.models.storage.MyApplication;

import campaign.BannerAdLoader;
import campaign.model.Banner;

class GameInterstitialRunnable implements Runnable {

    final SportsRadarFragment screen;
    final Banner callback;

    GameInterstitialRunnable(SportsRadarFragment screen, Banner callback) {
        this.screen = screen;
        this.callback = callback;
    }

    @Override
    public void run() {

        // The stored value is unboxed as a Boolean, so "gameShowed" has to be set before this
        // runs.
        if (!(Boolean) MyApplication.getInstance().getValue("gameShowed")) {

            new BannerAdLoader(screen.getFragmentManager(), callback).loadAd(0);
        }
    }
}
