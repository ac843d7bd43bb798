/*
 * Skips the commercial when the close button that YoutubePreparedListener attaches is tapped. It
 * pauses and hides the commercial video and its layout, sets configurationChanged, and then
 * initializes the YouTube player view with the API key and player listener.
 */
package com.dorberel.activities;

import android.view.View;

class YoutubeSkipClickListener implements View.OnClickListener {
    final YoutubePreparedListener preparedHost;

    YoutubeSkipClickListener(YoutubePreparedListener preparedHost) {
        this.preparedHost = preparedHost;
    }

    @Override
    public void onClick(View view) {
        preparedHost.activity.commercialVideo.pause();
        preparedHost.activity.commercialVideo.setVisibility(View.GONE);
        preparedHost.activity.commercialLayout.setVisibility(View.GONE);
        preparedHost.activity.configurationChanged = true;
        preparedHost.activity.playerView.initialize(preparedHost.activity.apiKey, preparedHost.activity.playerListener);
    }
}
