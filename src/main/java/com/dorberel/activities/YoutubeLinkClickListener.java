/*
 * Opens the banner link from the YouTube activity. It sets configurationChanged first, then sends
 * target "1" through the activity's openLink and any other target to an external ACTION_VIEW
 * intent. Unlike the video listeners, it records no impression.
 */
package com.dorberel.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class YoutubeLinkClickListener implements View.OnClickListener {
    final YoutubeActivity activity;

    YoutubeLinkClickListener(YoutubeActivity youtubeActivity) {
        this.activity = youtubeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.configurationChanged = true;
        // getBannerTarget() must be non-null here, or equals throws after the flag is already set.
        if (activity.banner.getBannerTarget().equals("1")) {
            activity.openLink(activity.banner.getUrlTarget(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getUrlTarget()));
            activity.startActivity(intent);
        }
    }
}
