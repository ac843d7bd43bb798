package ui.notification;

/**
 * Notification click listener
 */
public interface NotificationClickListener {

    /**
     * On notification click
     *
     * @param notification notification instance
     */
    public void onNotificationClick(NotificationBanner notification);

}
