/*
 * Declares two actions for the main screen: opening news and opening the profile.
 */
package app.ui.presenter;

public interface MainActions {
    void openNews();
    void openProfile();
}
