/*
 * Runs when the commercial video finishes. It sets configurationChanged, hides the commercial
 * layout, lets the system choose the screen orientation again, and initializes the YouTube player
 * view with the activity's API key and player listener.
 */
package com.dorberel.activities;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;

class YoutubeCompletionListener implements MediaPlayer.OnCompletionListener {
    final YoutubeActivity activity;

    YoutubeCompletionListener(YoutubeActivity youtubeActivity) {
        this.activity = youtubeActivity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.configurationChanged = true;
        activity.commercialLayout.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        activity.playerView.initialize(activity.apiKey, activity.playerListener);
    }
}
