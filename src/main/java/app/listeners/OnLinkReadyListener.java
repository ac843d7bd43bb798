/*
 * A single optional callback, so implementing classes need not override anything to compile.
 */
package app.listeners;

/**
 * Screens that list league links (LeaguesFragment, the live-score details VellaRioFragment).
 * showNoData is what LeaguesFragment overrides; the details screen has no such state, so the
 * method has an empty default.
 */
public interface OnLinkReadyListener {

    default void showNoData() {
    }
}
