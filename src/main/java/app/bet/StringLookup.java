/*
 * Receives the raw reply string from BetSubmitTask on the UI thread.
 */
package app.bet;

public interface StringLookup {
    String lookup(String result);
}
