package app.vellario.adapter;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.q;
import com.google.android.gms.ads.v;

class AdVideoCallback extends com.google.android.gms.ads.c_2 {
    final VellaRioAdapter adapter;

    final q adContent;

    final RelativeLayout convertView;

    final v videoAd;

    AdVideoCallback(VellaRioAdapter vellaRioAdapter, RelativeLayout relativeLayout, q adContent, v videoAd) {
        this.adapter = vellaRioAdapter;
        this.convertView = relativeLayout;
        this.adContent = adContent;
        this.videoAd = videoAd;
    }

    @Override // com.google.android.gms.ads.c_2
    public void L() {
        this.convertView.removeAllViews();
        this.convertView.addView(this.adContent);
        Log.d("mobile_ADS", this.videoAd.a() ? "Received an ad that contains a video asset." : "Received an ad that does not contain a video asset.");
    }
}
