package app.vellario.adapter;

import android.util.Log;

import com.google.android.gms.ads.v;

class VideoEndListener extends v.a_2 {
    final VellaRioAdapter adapter;

    VideoEndListener(VellaRioAdapter vellaRioAdapter) {
        this.adapter = vellaRioAdapter;
    }

    @Override // com.google.android.gms.ads.v.a_2
    public void a() {
        Log.d("mobile_ADS", "Video playback is finished.");
        super.a();
    }
}
