package app.club.ui;

class AdCallback extends com.google.android.gms.ads.c_2 {
    final AdLoadRunnable runnable;

    AdCallback(AdLoadRunnable adLoadRunnable) {
        this.runnable = adLoadRunnable;
    }

    @Override // com.google.android.gms.ads.c_2
    public void L() {
        super.L();
        // c() is called only when b() returns true.
        if (this.runnable.fragment.gameInterstitialAd.b()) {
            this.runnable.fragment.gameInterstitialAd.c();
        }
    }
}
