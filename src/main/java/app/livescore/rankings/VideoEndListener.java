/*
 * Video lifecycle callback that logs under "mobile_ADS" when an ad's video finishes playing, then
 * runs the base class behaviour.
 */
package app.livescore.rankings;

import android.util.Log;

import com.google.android.gms.ads.VideoController;

class VideoEndListener extends VideoController.VideoLifecycleCallbacks {

  final VellaRioAdapter owner;

  VideoEndListener(VellaRioAdapter owner) {
    super();

    this.owner = owner;
  }

  @Override public void onVideoEnd() {
    Log.d("mobile_ADS", "Video playback is finished.");
    super.onVideoEnd();
  }
}
