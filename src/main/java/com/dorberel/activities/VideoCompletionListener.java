/*
 * Reacts to the end of native video playback. The banner's replay mode chooses between two
 * outcomes: an end screen whose replay and link listeners reach the activity through this object,
 * or returning RESULT_OK and closing at once.
 */
package com.dorberel.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import androidx.core.content.ContextCompat;
import com.torsarel.municipal.R;
import campaign.stats.ImpressionStats;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    VideoCompletionListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Removes the main image's click handler so that it no longer fires after playback has
        // ended.
        activity.mainImage.setOnClickListener(null);
        activity.videoView.setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.grey_color));

        // "1" shows the end screen with replay and link buttons; otherwise the activity closes
        if (activity.banner.getReplayMode().equals("1")) {
            activity.firstButtonsLayout.setVisibility(View.VISIBLE);
            activity.secondButtonsLayout.setVisibility(View.VISIBLE);

            activity.replayButton.setOnClickListener(new ReplayClickListener(this));
            activity.seeMoreButton.setOnClickListener(new EndScreenLinkClickListener(this));
        } else {
            // The stop position is copied into the static counter; unlike the close button, this
            // path puts no extra on the result intent.
            activity.stopPosition = activity.videoView.getCurrentPosition();
            ImpressionStats.impressionCount = activity.stopPosition;
            Intent intent = new Intent();
            activity.setResult(-1, intent);
            activity.finish();
        }

    }
}
