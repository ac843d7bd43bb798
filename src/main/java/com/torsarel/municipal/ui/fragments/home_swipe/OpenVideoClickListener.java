/*
 * Opens a feed entry's YouTube video, first trying a preroll ad. The video id is taken from the
 * entry's link, and the stored banner list decides the ad. When the entry's position is a multiple
 * of the first banner's frequency, the first banner with page index "1" and type "3" is loaded
 * with the video id, and the fragment is marked as playing. Without such an ad, the video opens at
 * once.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;

import campaign.BannerAdLoader;

import campaign.model.Banner;

import app.data.model.FeedEntry;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.StringUtils;

import java.util.ArrayList;

class OpenVideoClickListener implements View.OnClickListener {
    final int newsIndex;
    final HomeSwipeAdapter homeFragment;

    OpenVideoClickListener(final HomeSwipeAdapter homeFragment, final int newsIndex) {
        this.homeFragment = homeFragment;
        this.newsIndex = newsIndex;
    }

    public void onClick(final View view) {
        final String videoID = StringUtils.youTubeVideoId(((FeedEntry) this.homeFragment.items.get(this.newsIndex)).getLink());

        final ArrayList<Banner> list = (ArrayList<Banner>)MyApplication.getInstance().getValue(StorageKeys.banner);
        if (list.size() > 0) {
            if (list.size() <= 0) {
                return;
            }
            // Only the first banner's frequency counts, and 0 (or empty) turns ads off before the
            // modulo can divide by zero. With frequency 3, positions 3, 6 and 9 get an ad.
            int frequency = StringUtils.toIntOrZero(list.get(0).getPrerollBetweenCount());
            // The entry's position must be numeric text, or parseInt throws NumberFormatException.
            if (frequency != 0 && Integer.parseInt(((FeedEntry) this.homeFragment.items.get(this.newsIndex)).getPosition()) % frequency == 0) {
                for (int i = 0; i < list.size(); ++i) {
                    if (list.get(i).getPageIndex().equals("1") && list.get(i).getBannerType().equals("3")) {
                        new BannerAdLoader(this.homeFragment.context, list.get(i), ((MainActivity)this.homeFragment.context).instance, this.homeFragment.streamLink, videoID).load(this.homeFragment.bannerDuration);
                        this.homeFragment.setPlaying(true);
                        this.homeFragment.loaded = true;
                        break;
                    }
                    // loaded ends true only if the loop breaks on a match; after a full pass with
                    // no match it is false.
                    this.homeFragment.loaded = false;
                }
                // When the ad loader has taken over, the video is not opened here.
                if (this.homeFragment.loaded) {
                    return;
                }
            }
        }
        this.homeFragment.openYouTube(videoID);
    }
}
