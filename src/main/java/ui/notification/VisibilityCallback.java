package ui.notification;

/**
 * Visibility listener
 */
public interface VisibilityCallback {

    /**
     * Notification hidden
     *
     * @param notification notification instance
     */
    public void onHidden(NotificationBanner notification);
    /**
     * Notification shown
     *
     * @param notification notification instance
     */
    public void onShown(NotificationBanner notification);

}
