/*
 * Shows a web page inside the app with back, forward, reload and stop buttons. The URL comes from
 * the "link" argument, which the partner click listeners set below API 24. The button handlers are
 * separate listener classes that receive this fragment and reach its package-private webView
 * field. The inner WebClient updates the progress bar and back button as pages load, and on some
 * errors it replaces the page with a localized network-problem message.
 */
package app.club.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.data.model.AppTerm;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.NetworkUtils;

import java.util.LinkedHashMap;

public class WebFragment extends Fragment {

    /**
     * Package-private so the button listeners in this package can drive it.
     */
    WebView webView;
    ProgressBar progressBar;
    private String url;
    ImageView forwardButton;
    private ImageView backButton;
    int counter = 0;

    public WebFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs when the fragment is destroyed and depends on webView having been set in
        // onCreateView.
        webView.loadUrl("");
        webView.stopLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_social, container, false);
        backButton = (ImageView) view.findViewById(R.id.ivArrowBack);
        forwardButton = (ImageView) view.findViewById(R.id.ivArrowForward);
        ImageView reload = (ImageView) view.findViewById(R.id.ivArrowRefresh);
        ImageView stopLoading = (ImageView) view.findViewById(R.id.ivArrowStop);
        // Hidden until a finished page reports history to go back to.
        backButton.setVisibility(View.INVISIBLE);
        webView = (WebView) view.findViewById(R.id.wvWeb);
        // Set before loadUrl so the first load goes through WebClient.
        webView.setWebViewClient(new WebClient());
        progressBar = (ProgressBar) view.findViewById(R.id.progress_web);
        progressBar.setIndeterminate(true);
        Bundle bundle = getArguments();
        // The arguments must be present and hold a "link" string.
        url = bundle.getString("link");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.loadUrl(url);
        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));
        reload.setOnClickListener(new RadarReloadListener(this));
        stopLoading.setOnClickListener(new WebStopClickListener(this));
        return view;
    }

    private class WebClient extends WebViewClient {

        /**
         * Builds a minimal HTML page from the networkProblem term, or from "No data" when that
         * term is missing, and loads it into the WebView in place of the failed page.
         */
        private void loadErrorPage(WebView w) {
            LinkedHashMap<String, AppTerm> terms =
                    (LinkedHashMap) MyApplication.getInstance().getValue("appTerms");
            String text = "<html>";
            if (terms.get("networkProblem") == null) {
                text += "No data";
            } else {
                text += terms.get("networkProblem").getText();
            }
            text += "</html>";
            w.loadData(text, "text/html; charset=utf-8", "UTF-8");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress bar once a page finishes.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            super.onPageFinished(view, url);
            // The back button follows WebView history: it is visible only when there is a page to
            // go back to.
            if (webView.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
            } else if (!webView.canGoBack()) {
                backButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Legacy callback: only a host-lookup failure shows the error page, and other error
            // codes keep the WebView's own handling.
            if (errorCode == ERROR_HOST_LOOKUP)
                loadErrorPage(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every navigation loads in this WebView, and returning true means it is not handed
            // elsewhere. This overload is called on API 24 and later.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer error callback: the error page is shown only when no network is available,
            // whatever the error is.
            if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
                loadErrorPage(view);
            }
        }
    }
}
