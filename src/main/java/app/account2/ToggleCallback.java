/*
 * RetryClickListener calls this when a no-data retry starts, always passing true.
 */
package app.account2;

public interface ToggleCallback {
    boolean onToggle(boolean retrying);
}
