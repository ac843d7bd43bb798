/*
 * Receives the access-check outcome; BetChecker calls all three methods in turn when access
 * passes.
 */
package app.bet;

public interface BetCallback {
    void onAccepted();

    void onRejected();

    void onFinished();
}
