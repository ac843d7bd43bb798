/*
 * Fades the clicked view and opens LoginActivity without writing "redownloadData", unlike
 * GuestLoginClickListener; the guest screen is not finished, so Back returns to it.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Устанавливает соответствующий функционал на нажатие login
 */
class GuestLoginSimpleClickListener implements View.OnClickListener {

    final GuestActivity activity;

    GuestLoginSimpleClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.activity.fadeAnimation);
        Intent intent = new Intent(this.activity.getBaseContext(),
                LoginActivity.class);
        this.activity.startActivity(intent);
    }
}
