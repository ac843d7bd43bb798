/*
 * A Runnable that asks the adapter's host activity to schedule a refresh.
 */
package app.vellario.adapter;

import com.torsarel.municipal.ui.activities.MainActivity;

class OpenMainRunnable implements Runnable {
    final VellaRioAdapter adapter;

    OpenMainRunnable(VellaRioAdapter vellaRioAdapter) {
        this.adapter = vellaRioAdapter;
    }

    /**
     * This needs adapter.context to be a MainActivity, since any other context makes the cast
     * throw ClassCastException.
     */
    @Override // java.lang.Runnable
    public void run() {
        ((MainActivity) this.adapter.context).scheduleRefresh();
    }
}
