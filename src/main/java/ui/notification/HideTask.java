/*
 * Runnable that the banner's handler posts to start the slide-out once the display delay ends.
 */
package ui.notification;

class HideTask implements Runnable {
    final NotificationBanner notification;

    HideTask(NotificationBanner notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        notification.animateHide();
    }
}
