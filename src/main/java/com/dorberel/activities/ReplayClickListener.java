/*
 * Restarts the finished video from the end screen. It clears the grey background, hides both
 * button rows that VideoCompletionListener showed, and plays the video again from the beginning.
 */
package com.dorberel.activities;

import android.view.View;
import androidx.core.content.ContextCompat;

class ReplayClickListener implements View.OnClickListener {
    final VideoCompletionListener completionHost;

    ReplayClickListener(VideoCompletionListener completionHost) {
        this.completionHost = completionHost;
    }

    @Override
    public void onClick(View view) {
        completionHost.activity.videoView.setBackgroundColor(ContextCompat.getColor(completionHost.activity.getApplicationContext(), android.R.color.transparent));
        completionHost.activity.firstButtonsLayout.setVisibility(View.GONE);
        completionHost.activity.secondButtonsLayout.setVisibility(View.GONE);
        // Seeking to 0 before start() makes the replay begin at the first frame instead of at the
        // end position.
        completionHost.activity.videoView.seekTo(0);
        completionHost.activity.videoView.start();
    }
}
