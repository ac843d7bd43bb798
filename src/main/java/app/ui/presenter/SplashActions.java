/*
 * Declares the startup screen steps: moving on, checking connectivity and loading configuration.
 */
package app.ui.presenter;

public interface SplashActions {

    void openNextScreen();

    void checkConnection();

    void loadConfig();
}
