/*
 * An ad listener that waits for a banner AdView to finish loading and then puts that AdView in
 * place of everything the row's RelativeLayout held.
 */
package app.vellario.adapter;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

class AdLoadedCallback extends com.google.android.gms.ads.AdListener {
    final VellaRioAdapter adapter;

    final AdView adView;

    final RelativeLayout convertView;

    AdLoadedCallback(VellaRioAdapter vellaRioAdapter, RelativeLayout relativeLayout, AdView adView) {
        this.adapter = vellaRioAdapter;
        this.convertView = relativeLayout;
        this.adView = adView;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        super.onAdLoaded();
        // Clearing first leaves a reused row showing only the ad. If the AdView already sat in
        // this layout, this detaches it, so adding it again does not throw.
        this.convertView.removeAllViews();
        this.convertView.addView(this.adView);
    }
}
