/*
 * Shows one news entry: its title, one of its images, and the article page in a JavaScript-enabled
 * web view whose text is turned white once loaded. onCreateView reads the FeedEntry from the
 * "newsKey" argument, clears the shared "file" value and starts a FileDownloadTask for the entry.
 * It then starts a NewsReadTask with this fragment as its listener, and both tasks run on the
 * thread pool. A failed main-page load is replaced by the app's "networkProblem" term text.
 */
package app.club.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import app.data.model.AppTerm;
import app.data.model.FeedEntry;
import app.data.model.FeedImage;
import app.task.FileDownloadTask;
import app.remote2.NewsReadTask;
import app.remote2.ResponseListener;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.LinkedHashMap;

public class NewsDetailFragment extends androidx.fragment.app.Fragment implements ResponseListener {

    private WebView webView;
    private ProgressBar progressBar;
    private FeedEntry news;
    /**
     * App-wide store, read here for the appTerms map and written for the "file" slot.
     */
    final MyApplication application = MyApplication.getInstance();
    AlphaAnimation fadeAnimation;
    LinkedHashMap<String, AppTerm> appTerms;
    RelativeLayout notificationLayout;
    /**
     * Order matters: the shared "file" value is cleared before the download starts, and the web
     * view client is set before loadUrl so the first page's finish and errors are handled by it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_home_news_details, container, false);
        appTerms=(LinkedHashMap<String, AppTerm>) application.getValue("appTerms");
        notificationLayout = rootView.findViewById(R.id.rlSplashScreenMessageNotification);

        progressBar = rootView.findViewById(R.id.progress_news);
        fadeAnimation = new AlphaAnimation(1.0f, 0.2f);
        Bundle args = getArguments();
        // The arguments bundle must exist and hold a FeedEntry under "newsKey", since news is
        // dereferenced below without a check.
        news=(FeedEntry)args.getSerializable("newsKey");
        if (news == null) {
            if (args.getSerializable("newsKey") != null)
                news = (FeedEntry) args.getSerializable("newsKey");
        }

        // One index picks the image, and the same index supplies both the URL and the cache
        // signature below, so the two always refer to the same FeedImage.
        int drawableIndex = LayoutUtils.findClosestWidthIndex(news.getImages());

        TextView headerTV = rootView.findViewById(R.id.web_header);
        ImageView previewImageView = rootView.findViewById(R.id.share_icon);
        // An empty title leaves the header unchanged; getTitle must not return null.
        if (!news.getTitle().isEmpty()) {
            headerTV.setText(news.getTitle());
        }

        // Runs on the thread pool so it runs alongside the NewsReadTask below instead of queuing
        // behind it on the serial default executor.
        // Drops the previous article's file, so Share never sends an image of another entry.
        application.putValue("file", null);
        FileDownloadTask task = new FileDownloadTask(rootView.getContext(), news);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        ImageView iv = rootView.findViewById(R.id.ivNewsDetail);
        // Glide caches by the image id through StringSignature, so a changed id forces a new fetch
        // even for the same URL, and DiskCacheStrategy.SOURCE keeps the original download on disk.
        DrawableTypeRequest<String> imReq = Glide.with(getContext())
                .load(((FeedImage) news.getImages().get(drawableIndex)).getUrl());
        imReq.placeholder(R.drawable.placeholder_bg);
        imReq.signature(new StringSignature(((FeedImage) news.getImages().get(drawableIndex)).getId()));
        imReq.crossFade();
        imReq.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        imReq.into(iv);

        webView = rootView.findViewById(R.id.wvNewsDescription);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the colour script run in onPageFinished; DOM storage lets the
        // article page use web storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new NewsWebViewClient());
        // The transparent background shows the fragment layout behind the page, which is why the
        // text is turned white after loading.
        webView.setBackgroundColor(Color.TRANSPARENT);
        Log.d("url",news.getUrl());
        webView.loadUrl(news.getUrl());
        previewImageView.setOnClickListener(new ShareClickListener(this));
        // NewsReadTask gets the context, a fixed code and the entry's news id as parameters, with
        // this fragment set as its listener.
        NewsReadTask task2=new NewsReadTask();
        task2.listener=this;
        task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                getContext(), "8", String.valueOf(news.getNewsId()));

        return rootView;
    }

    /**
     * Reveals the page once it has loaded and swaps failed main loads for an error page.
     */
    private class NewsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // evaluateJavascript exists only from KitKat on, so older releases run the same script
            // as a javascript: URL; both set the body text colour to white.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                view.loadUrl("javascript:document.body.style.color=\"white\";");
            } else {
                view.evaluateJavascript("javascript:document.body.style.color=\"white\";", null);
            }
            // The spinner stays until a page finishes, and the error page loaded by
            // loadNetworkErrorPage also finishes, so a failure hides it as well.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                loadNetworkErrorPage(view);
            }
        }

        /**
         * Newer callback: a failed main-frame request replaces the page with the error text, and
         * failed subresources leave the page as it is.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            super.onReceivedError(view, req, rerr);
            if (req.isForMainFrame()) {
                loadNetworkErrorPage(view);
            }
        }

        /**
         * Wraps the "networkProblem" term text in html tags and loads it as UTF-8 HTML; the
         * appTerms map must hold that term, or getText throws.
         */
        private void loadNetworkErrorPage(WebView view) {
            String s = "<html>" +((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("networkProblem").getText()
                    + "</html>";
            view.loadData(s, "text/html; charset=utf-8", "UTF-8");
        }
    }

    @Override
    public String onResponse(String result) {
        return null;
    }
}
