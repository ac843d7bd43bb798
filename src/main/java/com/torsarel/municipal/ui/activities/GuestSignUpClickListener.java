/*
 * Fades the clicked view and opens RegisterFirstActivity; it matches GuestRegisterClickListener
 * except that it leaves the "redownloadData" flag holding whatever value it already had.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * Открывает экран регистрации
 */
class GuestSignUpClickListener implements View.OnClickListener {

    final GuestActivity activity;

    GuestSignUpClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.activity.fadeAnimation);

        Intent intent = new Intent(this.activity.getApplicationContext(),
                RegisterFirstActivity.class);
        this.activity.startActivity(intent);
    }
}
