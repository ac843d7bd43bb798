/*
 * Receives playback events for YoutubeStreamActivity's YouTube player. All five callbacks
 * (playing, seek, buffering, paused and stopped) have empty bodies, so these events leave the
 * activity untouched.
 */
package com.dorberel.activities;

import com.google.android.youtube.player.YouTubePlayer;

class YoutubeStreamPlayerStateListener implements YouTubePlayer.PlaybackEventListener {
    final YoutubeStreamActivity activity;

    YoutubeStreamPlayerStateListener(YoutubeStreamActivity youtubeStreamActivity) {
        this.activity = youtubeStreamActivity;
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
