package com.dorberel.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class YoutubeSecondaryLinkClickListener implements View.OnClickListener {
    final YoutubeActivity activity;

    YoutubeSecondaryLinkClickListener(YoutubeActivity youtubeActivity) {
        this.activity = youtubeActivity;
    }

    @Override
    public void onClick(View view) {
        // Same handling as the primary link: flag first, no impression, "0" through openLink,
        // otherwise external ACTION_VIEW.
        activity.configurationChanged = true;
        if (activity.banner.getLinkType().equals("0")) {
            activity.openLink(activity.banner.getLink(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getLink()));
            activity.startActivity(intent);
        }
    }
}
