/*
 * Click handler for layout-"3" news rows. It extracts the YouTube video ID from the entry's URL,
 * then either plays a preroll banner before the video or opens the video directly. The preroll
 * path needs a non-empty stored banner list, a featured banner on the adapter, and a row position
 * divisible by the first stored banner's between-count. In every other case the handler calls
 * openYouTube at once.
 */
package app.home.feed;

import android.os.Bundle;
import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.StringUtils;

import campaign.model.Banner;
import campaign.BannerAdLoader;

import java.util.ArrayList;

class VideoClickListener implements View.OnClickListener {
    final NewsItem item;
    final int position;
    final FeedAdapter adapter;

    /**
     * The position is the one the row had when it was bound, not its position at click time.
     */
    VideoClickListener(FeedAdapter adapter, NewsItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        String videoId = StringUtils.youTubeVideoId(this.item.getVideo().getVideoUrl());
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        if (banners.size() > 0) {
            if (banners.size() > 0) {


                if (adapter.featuredEntry != null) {
                    int x = position;
                    // With y = 3, positions 0, 3 and 6 show the preroll first; y = 0 or a
                    // non-number turns the preroll off.
                    int y = StringUtils.toIntOrZero(banners.get(0).getPrerollBetweenCount());

                    if (y != 0 && x % y == 0) {
                        // show the preroll banner before the video
                        BannerAdLoader bannerVideo = new BannerAdLoader(adapter.context, adapter.featuredEntry, ((MainActivity) adapter.context).instance, adapter.shareUrl, videoId);
                        bannerVideo.start(5);
                        adapter.setVideoMuted(true);
                        adapter.clickCount++;


                    } else {
                        // Positions that fall between preroll slots, for example 1 or 2 when the
                        // count is 3, go straight to the video.
                        adapter.openYouTube(videoId);
                    }
                } else {
                    adapter.openYouTube(videoId);
                }
            } else {
                adapter.openYouTube(videoId);
            }
        } else {
            adapter.openYouTube(videoId);
        }
    }
}
