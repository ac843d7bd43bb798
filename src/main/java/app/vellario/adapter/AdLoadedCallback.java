package app.vellario.adapter;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.h_2;

class AdLoadedCallback extends com.google.android.gms.ads.c_2 {
    final VellaRioAdapter adapter;

    final h_2 adView;

    final RelativeLayout convertView;

    AdLoadedCallback(VellaRioAdapter vellaRioAdapter, RelativeLayout relativeLayout, h_2 adView) {
        this.adapter = vellaRioAdapter;
        this.convertView = relativeLayout;
        this.adView = adView;
    }

    @Override // com.google.android.gms.ads.c_2
    public void L() {
        super.L();
        this.convertView.removeAllViews();
        this.convertView.addView(this.adView);
    }
}
