package app.account;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Polls the backend at a regular interval to refresh the live scores display.
 * Manages {@link app.task.RefreshTask} instances and a {@link java.util.Timer} to
 * periodically fetch fresh score data.
 *
 * <p>Typical usage:
 * <pre class="prettyprint">
 * scoresPolling.start(category, list, threadNumber);
 * // later...
 * scoresPolling.stop();
 * </pre>
 */
public interface ScoresPolling {

    /**
     * Stops the polling timer and cancels any running {@link app.task.RefreshTask}.
     */
    void stop();

    /**
     * Checks connectivity and clears the score display when a refresh is pending.
     *
     * @param category the sport category to refresh
     */
    void refresh(String category);

    /**
     * Starts the periodic polling timer.
     *
     * @param category     the sport category to poll
     * @param list         the RecyclerView whose adapter will be updated with fresh data
     * @param threadNumber the starting thread counter (incremented per poll and used in logging)
     */
    void start(String category, RecyclerView list, int threadNumber);

    /** Cancels the current refresh task. */
    void cancelRequest();
}
