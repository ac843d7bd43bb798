package app.account;

import app.livescore.rankings.VellaRioAdapter;
import app.ui.presenter.ContentPresenter;

/**
 * Loads and renders league data into RecyclerView adapters from the in-memory
 * {@link com.torsarel.municipal.models.storage.MyApplication} cache. Supports both standings and live score
 * display modes.
 *
 * <p>Typical usage:
 * <pre class="prettyprint">
 * leagueDataLoader.checkStandingsCache(contentPresenter);
 * leagueDataLoader.fillStandings(adapter);
 * </pre>
 */
public interface LeagueDataLoader {

    /**
     * Checks whether cached standings data exists and updates the presenter.
     *
     * @param contentPresenter the presenter to notify of the cache result
     */
    void checkStandingsCache(ContentPresenter contentPresenter);

    /**
     * Populates the given live-scores adapter with live score data.
     *
     * @param vellaRioAdapter the adapter to populate with live score rows
     */
    void fillVellaRio(app.vellario.adapter.VellaRioAdapter vellaRioAdapter);

    /**
     * Populates the given rankings adapter with standings data.
     *
     * @param rankingsAdapter the adapter to populate with ranking rows
     */
    void fillStandings(VellaRioAdapter rankingsAdapter);

    /**
     * Checks whether cached live-score data exists and updates the presenter.
     *
     * @param contentPresenter the presenter to notify of the cache result
     */
    void checkVellaRioCache(ContentPresenter contentPresenter);

    /**
     * Empty listener interface. The loader reports cache results through ContentPresenter, and
     * each fill method reads the map loaded by its matching check method.
     */
    interface LeagueListener {
    }
}
