/*
 * On a click, fades the pressed view and, when a network is available, starts a Facebook login
 * asking for the "public_profile" and "email" read permissions, then passes the activity's
 * callbackManager to its errorDialog. Without a network it shows an error banner on the activity's
 * notification layout instead.
 */
package com.torsarel.municipal.ui.activities;

import android.view.View;

import com.torsarel.municipal.util.NetworkUtils;
import com.facebook.login.LoginManager;

import app.data.model.AppTerm;
import app.account2.AppUtils;
import ui.notification.NotificationType;

import java.util.Arrays;

/**
 * Запускает вход через Facebook, если есть интернет
 */
class GuestFacebookClickListener implements View.OnClickListener {

    final GuestActivity activity;

    GuestFacebookClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.activity.fadeAnimation);
        if (NetworkUtils.isNetworkAvailable(this.activity.getBaseContext())) {

            LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList("public_profile", "email"));
            this.activity.errorDialog.onFacebookResult(this.activity.callbackManager);
        } else {

            // The banner text is the "networkProblem" term once the terms map is loaded, otherwise
            // a fixed English message; height, text size, layout and the 2000 and 500 arguments
            // are the same in both branches.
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
