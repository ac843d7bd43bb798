/*
 * Fades the clicked view, clears "redownloadData" and opens RegisterFirstActivity, leaving the
 * guest screen on the back stack.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

/**
 * Открывает экран регистрации
 */
class GuestRegisterClickListener implements View.OnClickListener {

    final GuestActivity activity;

    GuestRegisterClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.activity.fadeAnimation);
        MyApplication.getInstance().putValue("redownloadData", false);

        // The intent is built from the application context, not the base context the login
        // listeners use; it is still started through the activity.
        Intent intent = new Intent(activity.getApplicationContext(),
                RegisterFirstActivity.class);
        this.activity.startActivity(intent);
    }
}
