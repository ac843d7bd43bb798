/*
 * Builds the sponsor tab's browser on creation: it wires the page-finished hook and the four
 * navigation buttons, then either loads the sponsor URL or, when offline, hides the spinner and
 * shows the error banner through the hosting MainActivity. The network is checked once, in
 * onCreateView, so nothing reloads by itself when the connection returns.
 */
package app.matches.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.account2.AppUtils;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import ui.notification.NotificationType;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.NetworkUtils;

import java.util.LinkedHashMap;

/**
 * Sponsor tab of the predictions pager: the sponsor's page in a WebView with back, forward, stop
 * and reload buttons. It is built without arguments, so the page comes from the "allLinks" config.
 */
public class SponsorPredictionFragment extends Fragment {
    WebView webView;
    ImageView arrowForward;
    ProgressBar progressBar;
    int loadState = 0;
    /**
     * Taken from the inflated view; the offline branch casts it to MainActivity, so the fragment
     * must be hosted there.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_social, container, false);
        context = view.getContext();
        // One fade animation instance is handed to all four button listeners.
        AlphaAnimation clickAnimation = new AlphaAnimation(1.0f, 0.2f);
        arrowForward = (ImageView) view.findViewById(R.id.ivArrowForward);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_web);
        webView = (WebView) view.findViewById(R.id.wvWeb);
        // The bar shown by a reload is hidden again once the page has finished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        // Enabled before any load so scripts run on the first page as well.
        webView.getSettings().setJavaScriptEnabled(true);
        view.findViewById(R.id.ivArrowBack).setOnClickListener(new BackButtonListener(this, clickAnimation));
        arrowForward.setOnClickListener(new ForwardButtonListener(this, clickAnimation));
        view.findViewById(R.id.ivArrowStop).setOnClickListener(new StopButtonListener(this, clickAnimation));
        view.findViewById(R.id.ivArrowRefresh).setOnClickListener(new ReloadButtonListener(this, clickAnimation));

        if (NetworkUtils.isNetworkAvailable(context)) {
            // Reads the stored LinksConfig at creation time; a config replaced later is picked up
            // only when the view is recreated.
            webView.loadUrl(((LinksConfig) MyApplication.getInstance().getValue("allLinks")).getSponsorUrl());
        } else {
            // Offline: the activity's banner shows the network text and is hidden 2500 ms later.
            progressBar.setVisibility(View.GONE);
            LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
            // Falls back to a fixed English text when the terms map is not loaded yet or lacks the
            // "networkProblem" key.
            String text = appTerms != null && appTerms.get("networkProblem") != null ? appTerms.get("networkProblem").getText() : "No internet connection...";
            ((MainActivity) context).notificationLayout.setVisibility(View.VISIBLE);
            // The height and text size are unboxed from stored values, so both must be in
            // MyApplication before this screen opens offline.
            AppUtils.showAdBanner(NotificationType.ERROR, context, text, (Long) MyApplication.getInstance().getValue("notificationHeight"), (Integer) MyApplication.getInstance().getValue("textSizeNotification"), ((MainActivity) context).notificationLayout, 2000, 500);
            // new Handler() binds to the looper of the thread running onCreateView, the main
            // thread, so the runnable runs on the UI thread.
            new Handler().postDelayed(new HideNavBarRunnable(this), 2500);
        }
        return view;
    }
}
