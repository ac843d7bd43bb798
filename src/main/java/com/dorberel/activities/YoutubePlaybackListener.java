/*
 * Receives YouTube player state changes for YoutubeActivity, such as loading, loaded, ad start,
 * video start, video end and errors. All six callbacks have empty bodies, so none of these events
 * changes anything.
 */
package com.dorberel.activities;

import com.google.android.youtube.player.YouTubePlayer;

class YoutubePlaybackListener implements YouTubePlayer.PlayerStateChangeListener {
    final YoutubeActivity activity;

    YoutubePlaybackListener(YoutubeActivity youtubeActivity) {
        this.activity = youtubeActivity;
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
