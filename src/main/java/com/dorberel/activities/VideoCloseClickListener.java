/*
 * Closes the video activity when the close button that VideoPreparedListener attaches is tapped.
 * The current playback position is stored on the activity, copied into the static impression
 * counter, and returned with RESULT_OK as the "stopPosition" extra before the activity finishes.
 */
package com.dorberel.activities;

import android.content.Intent;
import android.view.View;
import campaign.stats.ImpressionStats;

class VideoCloseClickListener implements View.OnClickListener {
    final VideoPreparedListener preparedHost;

    VideoCloseClickListener(VideoPreparedListener preparedHost) {
        this.preparedHost = preparedHost;
    }

    @Override
    public void onClick(View view) {
        preparedHost.activity.stopPosition = preparedHost.activity.videoView.getCurrentPosition();
        Intent intent = new Intent();
        ImpressionStats.impressionCount = preparedHost.activity.stopPosition;
        intent.putExtra("stopPosition", preparedHost.activity.stopPosition);
        preparedHost.activity.setResult(-1, intent);
        preparedHost.activity.finish();
    }
}
