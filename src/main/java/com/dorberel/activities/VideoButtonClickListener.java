package com.dorberel.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import campaign.stats.ImpressionStats;

class VideoButtonClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoButtonClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View view) {
        // Click event "4" is logged before navigating, so it is counted even if no app can handle
        // the link below.
        ImpressionStats.recordImpression(activity.activityContext, activity.banner, "4");
        // Banner target "1" goes through the activity's own openLink; any other value is sent to
        // an external ACTION_VIEW handler.
        if (activity.banner.getBannerTarget().equals("1")) {
            activity.openLink(activity.banner.getUrlTarget(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getUrlTarget()));
            activity.startActivity(intent);
        }
    }
}
