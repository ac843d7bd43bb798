/*
 * Declares control of a score list: a status update, a refresh, showing scores into a list view,
 * and starting game details for a sport and an id.
 */
package app.ui.presenter;

import androidx.recyclerview.widget.RecyclerView;

public interface ScoreDisplay {

    void showStatus(String status);
    void refresh();
    void showScores(int status, RecyclerView recyclerView, boolean isLive);
    void showGameDetails(String sport, RecyclerView recyclerView, String id);
}
