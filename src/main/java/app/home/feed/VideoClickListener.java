package app.home.feed;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;

import campaign.model.Banner;
import campaign.BannerAdLoader;

import java.util.ArrayList;

class VideoClickListener implements View.OnClickListener {
    final NewsItem item;
    final int position;
    final FeedAdapter adapter;

    VideoClickListener(FeedAdapter adapter, NewsItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Takes the "v" parameter of a watch URL, or the last path segment of a short link.
        Uri videoUri = Uri.parse(this.item.getVideo().getVideoUrl());
        String videoId = videoUri.getQueryParameter("v");
        if (videoId == null) {
            videoId = videoUri.getLastPathSegment();
        }
        ArrayList<Banner> links = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        if (links.size() > 0) {
            if (links.size() > 0) {


                if (adapter.featuredEntry != null) {
                    int x = position;
                    // With y = 3, positions 0, 3 and 6 show the preroll first; y = 0 or a
                    // non-number turns the preroll off.
                    int y;
                    try {
                        y = Integer.parseInt(links.get(0).getPrerollBetweenCount());
                    } catch (NumberFormatException e) {
                        y = 0;
                    }

                    if (y != 0 && x % y == 0) {
                        // show the preroll banner before the video
                        BannerAdLoader bannerVideo = new BannerAdLoader(adapter.context, adapter.featuredEntry, ((MainActivity) adapter.context).instance, adapter.shareUrl, videoId);
                        bannerVideo.start(5);
                        // The feed's video banner is muted while the preroll runs; clickCount is
                        // raised only on this path.
                        adapter.setVideoMuted(true);
                        adapter.clickCount++;


                    } else {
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
