package com.dorberel.activities;

import android.media.MediaPlayer;
import android.view.View;

class YoutubePreparedListener implements MediaPlayer.OnPreparedListener {
    final YoutubeActivity activity;

    YoutubePreparedListener(YoutubeActivity youtubeActivity) {
        this.activity = youtubeActivity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // getCloseDelay() must parse as an int, or parseInt throws; zero or negative shows close
        // immediately.
        if (Integer.parseInt(activity.banner.getCloseDelay()) > 0) {
            activity.delayCounter.setVisibility(View.VISIBLE);
            activity.closeButton.setVisibility(View.GONE);
            // one extra second, since the first tick decrements the counter right away
            activity.remainingDelay = Integer.parseInt(activity.banner.getCloseDelay()) + 1;
            // Example: delay "5" gives 6, so the timer runs 6000 ms in 1000 ms ticks.
            activity.delayTimer = new SkipCountdownTimer(this, (long) (activity.remainingDelay * 1000), 1000);
            activity.delayTimer.start();
        } else {
            activity.delayCounter.setVisibility(View.GONE);
            activity.closeButton.setVisibility(View.VISIBLE);
        }

        activity.closeButton.setOnClickListener(new YoutubeSkipClickListener(this));
    }
}
