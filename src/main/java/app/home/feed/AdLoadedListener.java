package app.home.feed;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h_2;

class AdLoadedListener extends c_2 {
    final h_2 adView;
    final RelativeLayout layout;
    final FeedAdapter adapter;

    AdLoadedListener(FeedAdapter adapter, RelativeLayout layout, h_2 adView) {
        this.adapter = adapter;
        this.layout = layout;
        this.adView = adView;
    }

    @Override
    public void L() {
        super.L();
        // Clearing first keeps only one ad in the holder when a recycled row gets a new ad.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
