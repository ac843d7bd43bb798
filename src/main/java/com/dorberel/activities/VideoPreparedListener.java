/*
 * Runs once the native video is ready to play. It records event "3" for the banner, shows the
 * close button, and attaches a VideoCloseClickListener that reaches the activity through this
 * object.
 */
package com.dorberel.activities;

import android.media.MediaPlayer;
import android.view.View;
import campaign.stats.ImpressionStats;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActivity activity;

    VideoPreparedListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        ImpressionStats.recordImpression(activity.activityContext, activity.banner, "3");
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.closeButton.setOnClickListener(new VideoCloseClickListener(this));
    }
}
