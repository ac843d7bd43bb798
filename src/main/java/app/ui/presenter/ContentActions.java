/*
 * Declares the content operations a presenter offers: reloading, and filling a list adapter or an
 * item adapter.
 */
package app.ui.presenter;

import app.vellario.adapter.VellaRioAdapter;

public interface ContentActions {

    void refresh();
    void showList(app.livescore.rankings.VellaRioAdapter adapter);
    void showItem(VellaRioAdapter adapter);

}
