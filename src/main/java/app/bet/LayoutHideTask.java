package app.bet;

import android.widget.RelativeLayout;

/**
 * Hides the layout when run (8 is View.GONE). A null layout is ignored.
 */
final class LayoutHideTask implements Runnable {
    final RelativeLayout layout;

    LayoutHideTask(RelativeLayout layout) {
        this.layout = layout;
    }

    public void run() {
        if(this.layout != null) {
            this.layout.setVisibility(8);
        }

    }
}
