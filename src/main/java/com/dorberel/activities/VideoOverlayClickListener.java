/*
 * Opens the banner's link when the video overlay view is tapped. It reaches the banner, the
 * context and openLink through the VideoActivity it holds.
 */
package com.dorberel.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import campaign.stats.ImpressionStats;

class VideoOverlayClickListener implements View.OnClickListener{
    final VideoActivity activity;

    VideoOverlayClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View view) {
        // Click "4" is logged first; banner target "1" uses openLink, any other target an external
        // ACTION_VIEW intent.
        ImpressionStats.recordImpression(activity.activityContext, activity.banner, "4");
        // getBannerTarget() must be non-null, or equals throws after event "4" is already logged.
        if (activity.banner.getBannerTarget().equals("1")) {
            activity.openLink(activity.banner.getUrlTarget(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getUrlTarget()));
            activity.startActivity(intent);
        }
    }
}
