/*
 * A video lifecycle callback that only writes a log line under the mobile_ADS tag when ad video
 * playback finishes, then defers to the base class.
 */
package app.vellario.adapter;

import android.util.Log;

import com.google.android.gms.ads.VideoController;

class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    final VellaRioAdapter adapter;

    VideoEndListener(VellaRioAdapter vellaRioAdapter) {
        this.adapter = vellaRioAdapter;
    }

    @Override // com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks
    public void onVideoEnd() {
        Log.d("mobile_ADS", "Video playback is finished.");
        super.onVideoEnd();
    }
}
