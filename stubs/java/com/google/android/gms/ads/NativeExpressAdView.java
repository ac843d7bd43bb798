// Stand-in for Google Mobile Ads (com.google.android.gms.ads): a native ad view shown as the
// plain AdView box; its video controller reports no video content.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends AdView {
    private final VideoController videoController = new VideoController();
    private VideoOptions videoOptions;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
