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
        // Keeps everything after "watch?v=", so "...watch?v=abc" gives "abc". Trailing parameters
        // stay attached, and a URL without the marker throws.
        String videoId = videoIDcut.split("watch\\?v=")[1];

        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        owner.openVideo(videoId);

    }
}
