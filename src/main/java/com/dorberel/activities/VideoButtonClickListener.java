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
        // Link type "0" goes through the activity's own openLink; any other value is sent to an
        // external ACTION_VIEW handler.
        if (activity.banner.getLinkType().equals("0")) {
            activity.openLink(activity.banner.getLink(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getLink()));
            activity.startActivity(intent);
        }
    }
}
