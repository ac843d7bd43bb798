package app.club.ui;

import campaign.BannerAdLoader;
import campaign.model.Banner;

import com.torsarel.municipal.models.storage.MyApplication;

class GameLaunchTask implements Runnable {
    final SportsRadarFragment2 fragment;
    final Banner banner;

    GameLaunchTask(SportsRadarFragment2 fragment, Banner banner) {
        this.fragment = fragment;
        this.banner = banner;
    }

    @Override
    public void run() {
        // The stored value is unboxed, so it must be a Boolean. A null entry would throw here.
        if (!((Boolean) MyApplication.getInstance().getValue("gameShowed")).booleanValue()) {
            new BannerAdLoader(this.fragment.s(), this.banner).show(0);
        }
    }
}
