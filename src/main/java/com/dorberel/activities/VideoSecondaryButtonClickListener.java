package com.dorberel.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import campaign.stats.ImpressionStats;

class VideoSecondaryButtonClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoSecondaryButtonClickListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onClick(View view) {
        // Logs click "4" first; getBannerTarget() must be non-null here, or equals throws before
        // either branch runs.
        ImpressionStats.recordImpression(activity.activityContext, activity.banner, "4");
        // Target "1" stays inside the activity's openLink; every other target launches an external
        // ACTION_VIEW intent.
        if (activity.banner.getBannerTarget().equals("1")) {
            activity.openLink(activity.banner.getUrlTarget(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getUrlTarget()));
            activity.startActivity(intent);
        }
    }
}
