/*
 * Animator callbacks for the top slide-out that animateHide starts. Visibility stays VISIBLE while
 * the banner moves up, then becomes GONE when the animation ends, which lets a later show slide it
 * in again; onHidden follows if a visibility listener is set.
 */
package ui.notification;

import android.animation.Animator;
import android.view.View;

class SlideOutTopListener implements Animator.AnimatorListener {
    final NotificationBanner notification;

    SlideOutTopListener(NotificationBanner notification) {
        this.notification = notification;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.notification.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.notification.rootView.setVisibility(View.GONE);

        if (this.notification.visibilityListener != null) {
            this.notification.visibilityListener.onHidden(this.notification);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
