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
        // Click "4" is logged first; link type "0" uses openLink, any other type an external
        // ACTION_VIEW intent.
        ImpressionStats.recordImpression(activity.activityContext, activity.banner, "4");
        if (activity.banner.getLinkType().equals("0")) {
            activity.openLink(activity.banner.getLink(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getLink()));
            activity.startActivity(intent);
        }
    }
}
