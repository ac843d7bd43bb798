/*
 * Drives the visible countdown that runs before the YouTube commercial's close button appears.
 * Each tick decrements the activity's remainingDelay and displays it, and onFinish hides the
 * counter, zeroes the delay and shows the close button.
 */
package com.dorberel.activities;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

class SkipCountdownTimer extends CountDownTimer {
    final YoutubePreparedListener preparedHost;

    SkipCountdownTimer(YoutubePreparedListener preparedHost, long milisInFuture, long countDownInterval) {
        super(milisInFuture, countDownInterval);
        this.preparedHost = preparedHost;
    }

    @Override
    public void onFinish() {
        preparedHost.activity.delayCounter.setVisibility(View.GONE);
        preparedHost.activity.remainingDelay = 0;
        preparedHost.activity.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long milis) {
        Log.i("time_milis", String.valueOf(preparedHost.activity.remainingDelay));
        // The tick argument is ignored, so the displayed value depends only on how many ticks have
        // fired. For example, a delay of 6 shows 5, 4, 3 and so on.
        preparedHost.activity.remainingDelay = preparedHost.activity.remainingDelay - 1;
        preparedHost.activity.delayCounter.setText(String.valueOf(preparedHost.activity.remainingDelay));
    }
}
