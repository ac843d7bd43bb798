/*
 * Receives NetworkRetryListener's check; connected is true when a network is connected or
 * connecting.
 */
package app.account2;

public interface ResultCallback {
    boolean onResult(boolean connected);
}
