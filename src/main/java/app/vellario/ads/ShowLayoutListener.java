/*
 * Makes the given RelativeLayout visible once its ad finishes loading; until then the layout keeps
 * whatever visibility it had.
 */
package app.vellario.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class ShowLayoutListener extends AdListener {

    final VellaRioFragment2 outer;
    final RelativeLayout layout;

    ShowLayoutListener(VellaRioFragment2 outer, RelativeLayout layout) {
        this.outer = outer;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        layout.setVisibility(View.VISIBLE);
    }
}
