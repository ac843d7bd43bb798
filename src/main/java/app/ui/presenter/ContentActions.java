package app.ui.presenter;

import app.club.core.ui.adapter.vellario.VellaRioAdapter;
import app.club.core.ui.adapter.standings.StandingsAdapter;

/**
 * Standings and live score actions; the adapters are filled by the league loader.
 */
public interface ContentActions {

    void refresh();
    void showList(StandingsAdapter adapter);
    void showItem(VellaRioAdapter adapter);

}
