/*
 * Plays the video of one news entry when its view is clicked. The entry at the stored position,
 * which must be a FeedEntry, supplies its video URL; StringUtils.youTubeVideoId turns that URL
 * into an id, which the owner's openVideo receives.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.view.View;

import campaign.model.Banner;
import app.data.model.FeedEntry;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.util.StringUtils;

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
        // The video id is whatever youTubeVideoId returns for this URL, and it is passed to
        // openVideo unchanged.
        String videoId = StringUtils.youTubeVideoId(videoIDcut);

        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        owner.openVideo(videoId);

    }
}
