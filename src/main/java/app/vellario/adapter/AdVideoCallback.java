/*
 * An ad listener for a native express ad. When the ad loads, it swaps the row's contents for the
 * ad view, then asks the given VideoController whether the ad carries video and logs the answer.
 */
package app.vellario.adapter;

import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;

class AdVideoCallback extends com.google.android.gms.ads.AdListener {
    final VellaRioAdapter adapter;

    final NativeExpressAdView adContent;

    final RelativeLayout convertView;

    /**
     * The controller is only queried after the load, to choose which log message to write.
     */
    final VideoController videoAd;

    AdVideoCallback(VellaRioAdapter vellaRioAdapter, RelativeLayout relativeLayout, NativeExpressAdView adContent, VideoController videoAd) {
        this.adapter = vellaRioAdapter;
        this.convertView = relativeLayout;
        this.adContent = adContent;
        this.videoAd = videoAd;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        // Removing the old children first means the ad view is the layout's only child once
        // loading ends.
        this.convertView.removeAllViews();
        this.convertView.addView(this.adContent);
        // This is purely diagnostic: showing the ad is the same whether or not it holds video.
        Log.d("mobile_ADS", this.videoAd.hasVideoContent() ? "Received an ad that contains a video asset." : "Received an ad that does not contain a video asset.");
    }
}
