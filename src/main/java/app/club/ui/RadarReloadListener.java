/*
 * On click, reloads the WebFragment's webView and shows its progressBar again; both fields must be
 * set by then.
 */
package app.club.ui;

import android.view.View;

class RadarReloadListener implements View.OnClickListener {

    final WebFragment radarFragment;

    RadarReloadListener(WebFragment ref){
        radarFragment = ref;
    }

    @Override
    public void onClick(View view) {

        radarFragment.webView.reload();

        radarFragment.progressBar.setVisibility(View.VISIBLE);
    }
}
