/*
 * Builds the news list from values held in the application-wide store and then updates the feed
 * view. load first rebuilds the adapter rows from the stored feed and then sets the header from
 * the stored terms map. Only after both does it tell the view the feed is ready, so the view sees
 * a complete list. Each feed entry becomes exactly one row, picked by its type code.
 */
package app.ui.presenter;

import android.util.Log;

import com.torsarel.municipal.models.storage.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.data.model.AppTerm;
import app.data.model.FeedEntry;
import app.news.feed.AdBannerRow;
import app.news.feed.NewsAdapter;
import app.news.feed.NewsRow;
import app.news.feed.PictureBannerRow;
import app.news.feed.StreamBannerRow;
import app.news.feed.VideoAdRow;
import app.news.feed.VideoBannerRow;
import app.ui.view.FeedView;

public class NewsFeedPresenter implements NewsFeedActions {

    private final FeedView view;
    private final NewsAdapter adapter;
    private final MyApplication app = MyApplication.getInstance();
    private int position;

    public NewsFeedPresenter(FeedView view, NewsAdapter adapter, int position) {
        this.view = view;
        this.adapter = adapter;
        this.position = position;
    }

    private void fillFeed() {
        // Rows are cleared first so that repeated loads do not append duplicate rows.
        this.adapter.clearRows();
        ArrayList feed = (ArrayList) this.app.getValue("newsFeed");
        String s = "";
        Log.d(s, s);
        // A missing feed is treated as empty, which leaves the adapter with no rows.
        if (feed == null) {
            feed = new ArrayList<>();
        }

        if (!feed.isEmpty()) {
            for (Object obj : feed) {
                FeedEntry item = (FeedEntry) obj;
                // Type is compared as a string. Codes 3, 4, 8, 7 and 5 select a banner or ad row
                // built without entry data. Any other code, such as 1, yields a news row built
                // from the entry.
                if (item.getType()
                        .equals(String.valueOf(3))) {
                    this.adapter.addRow(new PictureBannerRow());
                } else if (item.getType()
                        .equals(String.valueOf(4))) {
                    this.adapter.addRow(new VideoBannerRow());
                } else if (item.getType()
                        .equals(String.valueOf(8))) {
                    this.adapter.addRow(new VideoAdRow());
                } else if (item.getType()
                        .equals(String.valueOf(7))) {
                    this.adapter.addRow(new AdBannerRow());
                } else if (item.getType()
                        .equals(String.valueOf(5))) {
                    this.adapter.addRow(new StreamBannerRow());
                } else {
                    this.adapter.addRow(new NewsRow(item));
                }
            }
        }
    }

    private String loadTerms() {
        Map<String, AppTerm> appTerms = (LinkedHashMap) this.app.getValue("appTerms");
        // Returns the text of the menuNews entry, or an empty string when the map has no such
        // entry.
        if (appTerms.get("menuNews") == null) {
            return "";
        }

        return appTerms.get("menuNews").getText();
    }

    @Override
    public void load() {
        fillFeed();
        this.view.setHeaderText(loadTerms());
        this.view.onFeedReady();
    }
}
