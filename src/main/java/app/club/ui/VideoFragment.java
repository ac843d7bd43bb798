/*
 * Shows the video feed screen. onCreateView inflates the layout, reads the shared "appTerms" map
 * and calls setupList, which builds a single-column FeedAdapter list, sets the header and then
 * fills the list through loadFeed. loadFeed turns each entry of the shared "homeYoutubeFeed" list
 * into a feed item chosen by its type code. onDestroyView drops the adapter field, and onResume
 * mutes any active video and records a view statistic for the current user.
 */
package app.club.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.FeedEntry;
import app.home.feed.AdBannerItem;
import app.home.feed.FeedAdapter;
import app.home.feed.NewsItem;
import app.home.feed.PictureBannerItem;
import app.home.feed.StreamItem;
import app.home.feed.VideoAdItem;
import app.home.feed.VideoBannerItem;
import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.PlaceholderUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VideoFragment extends androidx.fragment.app.Fragment {

    private LinkedHashMap<String, AppTerm> appTerms;
    private TextView headerText;
    private RecyclerView videoRecyclerView;
    private FeedAdapter feedAdapter;
    /**
     * Incremented once per entry in loadFeed's loop; the placeholder path for an empty list does
     * not count.
     */
    private int feedCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view;
        view = inflater.inflate(R.layout.fragment_video, container, false);

        videoRecyclerView = (RecyclerView) view.findViewById(R.id.videoRecyclerView);
        headerText = (TextView) view.findViewById(R.id.appHeader);
        // Unchecked cast from the shared store; setupList dereferences this map, so "appTerms"
        // must be set before the view is created.
        appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");

        // Must follow the three assignments above, since setupList uses videoRecyclerView,
        // headerText and appTerms.
        setupList();

        return view;
    }

    private void loadFeed() {
        // size() is called on this list directly, so "homeYoutubeFeed" must be present in the
        // shared store.
        ArrayList<FeedEntry> feeds = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed");

        //  La lista de feeds viene vacia
        if(feeds.size() <= 0){
            // The next line reads element 0 of the returned list, so ensureNotEmpty must give back
            // at least one entry, which is then shown as a single news item.
            feeds = PlaceholderUtils.ensureNotEmpty(feeds);
            NewsItem newsItem = new NewsItem(feeds.get(0));
            feedAdapter.addItem(newsItem);

            //  Hay feeds
        }else if (!feeds.isEmpty()) {
            for (FeedEntry feedEntry : feeds) {

                //  Llenar banner de picture
                if (feedEntry.getType().equals(String.valueOf(3))) {
                    PictureBannerItem pictureBannerItem = new PictureBannerItem();
                    feedAdapter.addItem(pictureBannerItem);

                    //  Llenar banner de video
                } else if (feedEntry.getType().equals(String.valueOf(4))) {
                    VideoBannerItem videoBannerItem = new VideoBannerItem();
                    feedAdapter.addItem(videoBannerItem);

                    //  Llenar banner de propaganda con formato VIDEO
                } else if (feedEntry.getType().equals(String.valueOf(8))) {
                    VideoAdItem videoAdItem = new VideoAdItem();
                    feedAdapter.addItem(videoAdItem);

                    //  Llenar banner de propaganda con formato PICTURE
                }else if (feedEntry.getType().equals(String.valueOf(7))) {
                    AdBannerItem adBannerItem = new AdBannerItem();
                    feedAdapter.addItem(adBannerItem);

                    //  Llenar banner de deporte en vivo
                } else if (feedEntry.getType().equals(String.valueOf(5))) {
                    StreamItem streamItem = new StreamItem();
                    feedAdapter.addItem(streamItem);

                    //  Otros feeds son noticias
                } else {
                    NewsItem newsItem = new NewsItem(feedEntry);
                    feedAdapter.addItem(newsItem);
                }
                feedCount++;
            }
        }
    }

    private void setupList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        feedAdapter = new FeedAdapter(getContext(), gridLayoutManager, getFragmentManager(), getActivity(), videoRecyclerView);
        // Puts the adapter in the shared store under "newsAdapter"; onDestroyView clears only this
        // fragment's field, not this entry.
        MyApplication.getInstance().putValue("newsAdapter", feedAdapter);
        videoRecyclerView.setLayoutManager(gridLayoutManager);
        videoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        videoRecyclerView.setAdapter(feedAdapter);
        // Falls back to "Video" when the "menuVideo" term is missing or its text is empty.
        if(appTerms.get("menuVideo") == null || appTerms.get("menuVideo").getText().equals("")){
            headerText.setText("Video");
        }else{
            headerText.setText(appTerms.get("menuVideo").getText());
        }
        // Runs last, so items go into an adapter already attached to the recycler view.
        loadFeed();
    }

    //  Libera el adaptador
    @Override
    public void onDestroyView() {
        // onResume() checks feedAdapter for null, so it still works after this clear.
        feedAdapter = null;
        super.onDestroyView();
    }

    //  Reinicia la lista si hace falta y registra la visita
    @Override
    public void onResume() {
        super.onResume();
        if(feedAdapter != null) {
            if (feedAdapter.hasActiveVideo()) {
                // impressionCount is static, so this reset applies to every user of
                // ImpressionStats, not just this fragment.
                ImpressionStats.impressionCount = 0;
                feedAdapter.setVideoMuted(true);
            }
        }

        // Estaditicas de vistas de la categoria video
        if(UserPrefs.isLoggedInLocally(getContext())){
            ImpressionStats.recordUserStat(getContext(),"8", UserPrefs.getUserR(getContext()), "20");
        }else{
            ImpressionStats.recordUserStat(getContext(),"8", UserPrefs.getUserD(getContext()), "20");
        }
    }
}
