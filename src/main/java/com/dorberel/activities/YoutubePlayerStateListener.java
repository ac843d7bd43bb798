/*
 * Receives YouTube playback events for YoutubeActivity, such as playing, seeking, buffering,
 * pausing and stopping. All five callbacks have empty bodies, so these events have no effect on
 * the activity.
 */
package com.dorberel.activities;

import com.google.android.youtube.player.YouTubePlayer;

class YoutubePlayerStateListener implements YouTubePlayer.PlaybackEventListener {
    final YoutubeActivity activity;

    YoutubePlayerStateListener(YoutubeActivity youtubeActivity) {
        this.activity = youtubeActivity;
    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onSeekTo(int i) {

    }

    @Override
    public void onBuffering(boolean b) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped() {

    }
}
