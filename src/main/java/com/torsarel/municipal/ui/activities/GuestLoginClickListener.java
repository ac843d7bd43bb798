/*
 * Fades the clicked view, stores false under "redownloadData" in the application store and opens
 * LoginActivity, leaving the guest screen on the back stack.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

/**
 * Устанавливает соответствующий функционал на нажатие login
 */
class GuestLoginClickListener implements View.OnClickListener {

    final GuestActivity activity;

    GuestLoginClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.activity.fadeAnimation);
        // YouTubeActivity.refreshData reloads data only while this flag is true, so clearing it
        // here stops that reload.
        MyApplication.getInstance().putValue("redownloadData", false);

        Intent intent = new Intent(this.activity.getBaseContext(), LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
