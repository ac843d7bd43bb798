package app.livescore.rankings;

import android.util.Log;

import com.google.android.gms.ads.v;

/**
 * Video listener; the override only logs, then defers to the base behaviour.
 */
class VideoEndListener extends v.a_2 {

  final VellaRioAdapter owner;

  VideoEndListener(VellaRioAdapter owner) {
    super();

    this.owner = owner;
  }

  @Override public void a() {
    Log.d("mobile_ADS", "Video playback is finished.");
    super.a();
  }
}
