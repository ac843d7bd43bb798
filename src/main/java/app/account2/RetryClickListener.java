/*
 * Handles taps on NoDataDialog's retry image. While the dialog is not retrying, a tap spins the
 * image, marks the dialog retrying and calls onToggle(true); taps while retrying do nothing.
 */
package app.account2;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class RetryClickListener implements android.view.View.OnClickListener {
    final NoDataDialog dialog;

    RetryClickListener(NoDataDialog noDataDialog) {
        dialog = noDataDialog;
    }

    @Override
    public void onClick(View v) {
        if (!dialog.retrying) {
            // Pivot type 1 is RELATIVE_TO_SELF, so the 0.5F values spin the image about its
            // centre; a repeat count of -1 means one turn every 3 s without end.
            RotateAnimation rotateanimation = new RotateAnimation(0.0F, 360F, 1, 0.5F, 1, 0.5F);
            rotateanimation.setInterpolator(new LinearInterpolator());
            rotateanimation.setDuration(3000L);
            rotateanimation.setRepeatCount(-1);
            v.startAnimation(rotateanimation);
            dialog.retrying = true;
            dialog.callback.onToggle(dialog.retrying);
        }
    }
}
