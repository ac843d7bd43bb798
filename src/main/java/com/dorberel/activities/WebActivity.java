/*
 * Shows the URL from the "link" extra in an in-app WebView with four image buttons, whose click
 * handlers are helper classes constructed with this activity. onCreate wires the views, enables
 * JavaScript and zoom controls, and loads the URL. The inner WebViewClient keeps navigation inside
 * this WebView, hides the progress bar when a page finishes, shows the back button only when there
 * is history to go back to, and replaces the page with a short message on a host lookup failure.
 */
package com.dorberel.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.torsarel.municipal.R;

public class WebActivity extends AppCompatActivity {
    private String url;
    private ImageView backButton;
    private ImageView stopButton;
    private ImageView refreshButton;
    ImageView forwardButton;
    int backStackCount = 0;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_web);
        // Slides this activity in with the same animations that openLink gives Custom Tabs.
        this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        this.backButton = (ImageView) this.findViewById(R.id.ivArrowBack);
        this.forwardButton = (ImageView) this.findViewById(R.id.ivArrowForward);
        this.refreshButton = (ImageView) this.findViewById(R.id.ivArrowRefresh);
        this.stopButton = (ImageView) this.findViewById(R.id.ivArrowStop);
        // INVISIBLE, so the button keeps its space in the layout until history allows going back.
        this.backButton.setVisibility(View.INVISIBLE);

        this.webView = (WebView) this.findViewById(R.id.wvWeb);
        this.webView.setWebViewClient(new WebActivity.ErrorAwareWebViewClient());
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_web);
        this.progressBar.setIndeterminate(true);
        Bundle extras = this.getIntent().getExtras();
        // The "link" extra is the only source of the page to load.
        this.url = extras.getString("link");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDisplayZoomControls(true);
        this.webView.loadUrl(this.url);
        this.backButton.setOnClickListener(new WebBackClickListener(this));
        this.forwardButton.setOnClickListener(new WebForwardClickListener(this));
        this.refreshButton.setOnClickListener(new WebReloadClickListener(this));
        this.stopButton.setOnClickListener(new WebStopClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webView.loadUrl("");
        this.webView.stopLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An inner class, so it can reach the activity's progress bar, back button and WebView
     * directly.
     */
    private class ErrorAwareWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The indeterminate bar is hidden whenever a page finishes.
            WebActivity.this.progressBar.setVisibility(View.GONE);
            WebActivity.this.progressBar.setProgress(100);
            super.onPageFinished(view, url);
            // The back button's visibility follows canGoBack after each finished page.
            if (WebActivity.this.webView.canGoBack()) {
                WebActivity.this.backButton.setVisibility(View.VISIBLE);
            } else if (!WebActivity.this.webView.canGoBack()) {
                WebActivity.this.backButton.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resets progress to 0 at each page start; onPageFinished sets it to 100.
            WebActivity.this.progressBar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            // Loads every requested URL in this same WebView. Returning true tells WebView that
            // the app handled the request, so the link does not leave the app.
            view.loadUrl(urlNewString);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // -2 is WebViewClient.ERROR_HOST_LOOKUP
            if (errorCode == -2) {
                // Other error codes get no handling here.
                this.showNoConnectionPage(view);
            }
        }

        private void showNoConnectionPage(WebView view) {
            // Replaces the current content with an inline HTML message encoded as UTF-8.
            view.loadData("<html>No internet connection...</html>", "text/html; charset=utf-8", "UTF-8");
        }
    }
}
