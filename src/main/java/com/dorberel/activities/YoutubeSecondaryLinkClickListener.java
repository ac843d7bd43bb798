/*
 * Opens the banner link from a second button in the YouTube activity. It uses the same activity
 * fields and routing as YoutubeLinkClickListener.
 */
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
        // Same handling as the primary link: flag first, no impression, "1" through openLink,
        // otherwise external ACTION_VIEW.
        activity.configurationChanged = true;
        // getBannerTarget() must be non-null here, or equals throws after configurationChanged is
        // already set.
        if (activity.banner.getBannerTarget().equals("1")) {
            activity.openLink(activity.banner.getUrlTarget(), activity.activityContext);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.banner.getUrlTarget()));
            activity.startActivity(intent);
        }
    }
}
