/*
 * Ad listener for a feed ad row. Once its AdView has loaded, it replaces whatever the row's
 * container holds with that AdView, so the row shows nothing from the ad until loading succeeds.
 */
package app.news.feed;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {
    final NewsAdapter adapter;
    final RelativeLayout container;
    final AdView adView;

    BannerAdListener(NewsAdapter adapter, RelativeLayout layout, AdView adView) {
        this.adapter = adapter;
        this.container = layout;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        this.container.removeAllViews();
        this.container.addView(this.adView);
    }
}
