/*
 * Animator callbacks for the bottom slide-in that animateShow starts. When the animation starts,
 * the view is made visible, so isShowing() turns true. When it ends, the shared HideTask is posted
 * after displayDuration if auto-hide is on, and any visibility listener receives onShown. The
 * posting happens only after the slide completes, so the display time counts from when the banner
 * is fully in place.
 */
package ui.notification;

import android.animation.Animator;
import android.view.View;

class SlideInBottomListener implements Animator.AnimatorListener {
    final NotificationBanner notification;

    SlideInBottomListener(NotificationBanner notification) {
        this.notification = notification;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.notification.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.notification.autoHide) {
            this.notification.handler.postDelayed(this.notification.hideRunnable, this.notification.displayDuration);
        }

        if (this.notification.visibilityListener != null) {
            this.notification.visibilityListener.onShown(this.notification);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
