/*
 * Handles a tap on the end-screen link button that VideoCompletionListener attaches once playback
 * ends. It records event "4" for the banner, resets the shared impression counter and greys the
 * video background. It then opens the banner URL, either through the activity's openLink or
 * through an external ACTION_VIEW intent.
 */
package com.dorberel.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.core.content.ContextCompat;
import com.torsarel.municipal.R;
import campaign.stats.ImpressionStats;

class EndScreenLinkClickListener implements View.OnClickListener {
    final VideoCompletionListener completionHost;

    EndScreenLinkClickListener(VideoCompletionListener completionHost) {
        this.completionHost = completionHost;
    }

    @Override
    public void onClick(View view) {
        ImpressionStats.recordImpression(completionHost.activity.activityContext, completionHost.activity.banner, "4");
        // Zeroes the static counter that the close paths otherwise set to the playback stop
        // position.
        ImpressionStats.impressionCount = 0;
        completionHost.activity.videoView.setBackgroundColor(ContextCompat.getColor(completionHost.activity.getApplicationContext(), R.color.grey_color));

        // getBannerTarget() must be non-null, or equals throws after the event has already been
        // recorded.
        if (completionHost.activity.banner.getBannerTarget().equals("1")) {
            completionHost.activity.openLink(completionHost.activity.banner.getUrlTarget(), completionHost.activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(completionHost.activity.banner.getUrlTarget()));
            completionHost.activity.startActivity(intent);
        }
    }
}
