package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;

import campaign.model.Banner;
import app.data.model.FeedEntry;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;

import java.util.ArrayList;

class YouTubeOpenListener implements  View.OnClickListener {
    final NewsPagerAdapter owner;
    final int position;

    YouTubeOpenListener(NewsPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String videoIDcut = ((FeedEntry) owner.newsList.get(position)).getVideoUrl();
        // Takes the "v" parameter, or the last path segment for short links, without trailing parameters.
        String videoId = extractVideoId(videoIDcut);

        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        owner.openVideo(videoId);

    }

    private static String extractVideoId(String url) {
        int marker = url.indexOf("?v=");
        if (marker < 0) {
            marker = url.indexOf("&v=");
        }
        String id = marker >= 0 ? url.substring(marker + 3) : url.substring(url.lastIndexOf('/') + 1);
        int end = id.length();
        for (char c : new char[]{'&', '?', '#'}) {
            int i = id.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return id.substring(0, end);
    }
}
