/*
 * Drives either a leagues screen or a second fragment type through one loader, choosing the branch
 * by which fragment field the constructor set. refresh asks the loader to check the matching cache
 * and passes this presenter as the listener. showList and showItem hand their adapters straight to
 * the loader to fill. showError and showEmpty route loader outcomes back to whichever fragment is
 * present, with the leagues fragment checked first.
 */
package app.ui.presenter;

import app.account.LeagueDataLoader;
import app.account.LeagueDataLoaderImpl;
import app.vellario.adapter.VellaRioAdapter;
import league.ranking.ui.LeaguesFragment;
import app.vellario.ads.VellaRioFragment2;

public class ContentPresenter implements ContentActions,
        LeagueDataLoader.LeagueListener {

    private final LeagueDataLoader loader;
    private LeaguesFragment leaguesFragment;
    private VellaRioFragment2 vellaRioFragment;

    public ContentPresenter(VellaRioFragment2 vellaRio) {
        this.vellaRioFragment = vellaRio;
        this.loader = new LeagueDataLoaderImpl(leaguesFragment);
    }

    public ContentPresenter(LeaguesFragment leagues) {
        this.leaguesFragment = leagues;
        this.loader = new LeagueDataLoaderImpl(leaguesFragment);
    }

    @Override
    public void refresh() {
        // Each constructor sets only one fragment field, so at most one branch runs; if that
        // argument was null, refresh does nothing.
        if (leaguesFragment != null) {
            loader.checkStandingsCache(this);
        } else if (vellaRioFragment != null) {
            loader.checkVellaRioCache(this);
        }
    }

    @Override
    public void showList(app.livescore.rankings.VellaRioAdapter adapter) {
        loader.fillStandings(adapter);
    }

    @Override
    public void showItem(VellaRioAdapter adapter) {
        loader.fillVellaRio(adapter);
    }

    public void showError() {
        if (leaguesFragment != null) {
            this.leaguesFragment.showNoData();
        } else if (vellaRioFragment != null) {
            this.vellaRioFragment.showError();
        }
    }

    public void showEmpty() {
        if (leaguesFragment != null) {
            this.leaguesFragment.setupList();
        } else if (vellaRioFragment != null) {
            this.vellaRioFragment.setupRecyclerView();
        }
    }
}
