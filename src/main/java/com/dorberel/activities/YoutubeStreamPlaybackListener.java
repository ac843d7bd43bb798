/*
 * Receives YouTube player state changes for YoutubeStreamActivity, mirroring
 * YoutubePlaybackListener. All six callbacks, onError and onVideoEnded included, have empty
 * bodies, so loading, errors and the end of a video trigger no action here.
 */
package com.dorberel.activities;

import com.google.android.youtube.player.YouTubePlayer;

class YoutubeStreamPlaybackListener implements YouTubePlayer.PlayerStateChangeListener {
    final YoutubeStreamActivity activity;

    YoutubeStreamPlaybackListener(YoutubeStreamActivity youtubeStreamActivity) {
        this.activity = youtubeStreamActivity;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }
}
