/*
 * With a network available, clears "redownloadData", opens MainActivity and finishes the guest
 * screen; without one it shows an error banner and stays on the guest screen. The clicked view
 * fades in either case.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.NetworkUtils;

import app.data.model.AppTerm;
import app.account2.AppUtils;
import ui.notification.NotificationType;

/**
 * Открывает главный экран, если есть интернет
 */
class GuestMainClickListener implements View.OnClickListener {

    final GuestActivity activity;

    GuestMainClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.activity.fadeAnimation);
        if (NetworkUtils.isNetworkAvailable(this.activity.getBaseContext())) {

            MyApplication.getInstance().putValue("redownloadData", false);

            Intent intent = new Intent(this.activity.getBaseContext(), MainActivity.class);
            this.activity.startActivity(intent);
            // Finishing after startActivity drops the guest screen from the back stack, so Back
            // from MainActivity does not return here.
            this.activity.finish();
        } else {

            // The banner text is the "networkProblem" term once the terms map exists, otherwise a
            // fixed English message; all other banner arguments are identical in both branches.
            if (this.activity.terms != null) {

                AppUtils.showAdBanner(NotificationType.ERROR, this.activity.getBaseContext(),
                        ((AppTerm) this.activity.terms.get("networkProblem")).getText(), this.activity.notificationHeight,
                        this.activity.textSize, this.activity.notificationLayout, 2000, 500);
            } else {

                AppUtils.showAdBanner(NotificationType.ERROR, this.activity.getBaseContext(),
                        "This app requires internet connection.",
                        this.activity.notificationHeight, this.activity.textSize,
                        this.activity.notificationLayout, 2000, 500);
            }
        }
    }
}
