package app.bet;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Hides the layout when run. A null layout is ignored.
 */
final class LayoutHideTask implements Runnable {
    final RelativeLayout layout;

    LayoutHideTask(RelativeLayout layout) {
        this.layout = layout;
    }

    public void run() {
        if(this.layout != null) {
            this.layout.setVisibility(View.GONE);
        }

    }
}
