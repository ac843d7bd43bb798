/*
 * Fades the clicked view, clears "redownloadData" and opens MainActivity, then finishes the guest
 * screen; unlike GuestMainClickListener it does not check the network first.
 */
package com.torsarel.municipal.ui.activities;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;

/**
 * Открывает главный экран и закрывает текущий
 */
class GuestMainFinishClickListener implements View.OnClickListener {

    final GuestActivity activity;

    GuestMainFinishClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.activity.fadeAnimation);
        MyApplication.getInstance().putValue("redownloadData", false);

        Intent intent = new Intent(this.activity.getBaseContext(),
                MainActivity.class);
        this.activity.startActivity(intent);
        // Called after startActivity so the guest screen leaves the back stack and Back does not
        // return to it.
        this.activity.finish();
    }
}
