/*
 * Shows a list of matches for one sport, taken from the application-wide store, and keeps it in
 * step with a polling repository built around this presenter and the fragment. showGameDetails
 * starts the repository, and showStatus and refresh forward to it. showScores is where each batch
 * of stored history games reaches the screen. The list adapter is also put in the application
 * store under two keys, and it is read back from there when the field is unset.
 */
package app.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.adapters.liveScoreDetails.GameListAdapter;
import com.torsarel.municipal.ui.adapters.liveScoreDetails.GridLayoutSmoothScroll;

import java.util.ArrayList;

import app.account.ScoresPoller;
import app.account.ScoresPolling;
import app.data.model.Match;
import app.vellario.ads.VellaRioFragment;

public class ScoreDisplayPresenter implements ScoreDisplay {

    private final ScoresPolling repository;
    private final VellaRioFragment view;
    private final MyApplication app = MyApplication.getInstance();
    /**
     * Package-private so that DisplayRefreshTask can read the list view when it runs.
     */
    RecyclerView recyclerView;
    private GameListAdapter adapter;
    /**
     * Package-private so that DisplayRefreshTask can read the target row when it runs.
     */
    int selectedPosition;
    private String gameId = "";
    private boolean isLive = false;
    private int sportId;

    /**
     * selectedPosition starts at 0, and it keeps that value when no stored game has status 1 or 2.
     */
    public ScoreDisplayPresenter(VellaRioFragment fragment, int sport, String id) {
        this.sportId = sport;
        this.view = fragment;
        this.repository = new ScoresPoller(this, this.view);
        this.gameId = id;
        this.selectedPosition = 0;
    }

    /**
     * Pushes new matches to both the stored adapter and the field adapter. Any failure, such as a
     * missing stored adapter, is printed and dropped so that the update does not crash.
     */
    private void updateGames(ArrayList<Match> matches) {
        try {
            GameListAdapter gameListAdapter = (GameListAdapter) app.getValue("rViewAdapter");
            gameListAdapter.setGames(matches);
            adapter.setGames(matches);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Refresh here only stops the repository; it does not reload anything.
        repository.stop();
    }

    @Override
    public void showStatus(String status) {

        repository.refresh(status);
    }

    @Override
    public void showGameDetails(String sport, RecyclerView recyclerView, String id) {
        // The id is stored first so that a later adapter rebuild in showScores uses it. The sport
        // string, the list view and the numeric sport id go to the repository.
        this.gameId = id;
        repository.start(sport, recyclerView, sportId);
    }

    @Override
    public void showScores(int status, RecyclerView recyclerView, boolean isLive) {
        this.recyclerView = recyclerView;
        this.isLive = isLive;

        // A status of 2 or less marks a full display pass: progress hides and, when games exist,
        // the adapter is rebuilt. Higher values only update the existing list.
        if (status <= 2) view.hideProgress();

        ArrayList<Match> historyGames = (ArrayList<Match>) app.getValue("historyGames");

        androidx.fragment.app.FragmentManager fManager = view.getFragmentManager();
        if (status <= 2 && historyGames.size() > 0) {

            // The scan picks the first game with status 1, or the first with status 2, stepping
            // back one row when live. Example: with statuses 3, 3, 2 and isLive true, index 1 is
            // selected; with isLive false, index 2 is selected.
            for (int i = 0; i < historyGames.size(); i++) {
                if (historyGames.get(i).getStatus() == 1) {
                    selectedPosition = i;
                    break;
                } else if (historyGames.get(i).getStatus() == 2) {
                    selectedPosition = i;
                    if (isLive) {
                        selectedPosition = i - 1;
                    }
                    break;
                }
            }

            Log.d("DisplayThread", "adapter init");
            RecyclerView rView = recyclerView;
            Context context = this.view.getContext();
            GridLayoutSmoothScroll manager = new GridLayoutSmoothScroll(context, 1);

            Context adapterContext = this.view.getContext();
            String str = this.gameId;
            this.adapter = new GameListAdapter(adapterContext, historyGames, fManager, str, str);
            // The new adapter is published under two store keys. The else branch below and
            // updateGames read it back under rViewAdapter.
            MyApplication.getInstance().putValue("vellaRioDetailsAdapter", this.adapter);
            rView.setLayoutManager(manager);
            rView.setItemAnimator(new DefaultItemAnimator());
            rView.setAdapter(this.adapter);

            this.app.putValue("rViewAdapter", this.adapter);
            // With checkSR set, a saved scroll position is restored at once, and the flag is
            // cleared only when a position exists. Otherwise the scroll to selectedPosition is
            // posted to a handler, so it runs after this call returns with the new adapter already
            // attached.
            if ((Boolean) MyApplication.getInstance().getValue("checkSR")) {
                view.hideProgress();
                if (this.app.getValue("lastKnownPosition") != null) {
                    rView.scrollToPosition(((Integer) this.app.getValue("lastKnownPosition")).intValue());
                    MyApplication.getInstance().putValue("checkSR", Boolean.valueOf(false));
                }
            } else {
                new Handler().post(new DisplayRefreshTask(this));
            }
        } else {
            // When the field is unset, the stored adapter is read into it. If neither is
            // available, the games are not shown.
            if (adapter != null || (adapter = (GameListAdapter) app.getValue("rViewAdapter")) != null) {
                updateGames(historyGames);
            }
        }
    }

    public void showError() {
        view.hideProgress();
    }

    public void stopRefresh() {
        repository.cancelRequest();
    }

    /**
     * openMain shows the fragment's error message rather than navigating anywhere.
     */
    public void openMain() {
        view.showErrorMessage();
    }

    public void clearAdapter() {

    }

    public void hideProgress() {
        view.hideProgress();
    }
}
