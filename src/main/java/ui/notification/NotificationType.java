/*
 * Kinds of banner; setType maps each one to its colours.
 */
package ui.notification;

public enum NotificationType {
    DEFAULT,
    ERROR,
    SUCCESS,
    INFO,
    WARNING
}
