/*
 * Ad listener that switches the given ad container to visible once an ad finishes loading.
 */
package league.ranking.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener {
    final LeaguesFragment owner;
    final RelativeLayout layout;

    AdVisibilityListener(LeaguesFragment fragment, RelativeLayout  adLayout) {
        this.owner = fragment;
        this.layout = adLayout;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Only a successful load changes visibility; no failure callback is overridden here.
        layout.setVisibility(View.VISIBLE);
    }

}
