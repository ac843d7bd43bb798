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
        // Logs click "4" first; getLinkType() must be non-null here, or equals throws before
        // either branch runs.
        ImpressionStats.recordImpression(activity.activityContext, activity.banner, "4");
        // Type "0" stays inside the activity's openLink; every other type launches an external
        // ACTION_VIEW intent.
        if (activity.banner.getLinkType().equals("0")) {
            activity.openLink(activity.banner.getLink(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getLink()));
            activity.startActivity(intent);
        }
    }
}
