/*
 * Shows the news feed and acts as the FeedView for a NewsFeedPresenter. onCreateView builds the
 * adapter and hands it to the presenter. The presenter loads the feed, then calls onFeedReady to
 * attach the adapter and setHeaderText to fill the header. On resume the fragment restarts video
 * playback if the adapter reports a video playing, and it records a usage stat.
 */
package app.club.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.UserPrefs;
import app.news.feed.NewsAdapter;
import app.ui.presenter.NewsFeedActions;
import app.ui.presenter.NewsFeedPresenter;
import app.ui.view.FeedView;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

public class NewsFragment extends Fragment implements FeedView {

    /**
     * Has no adapter until onFeedReady runs.
     */
    private RecyclerView recycler;
    private NewsAdapter adapter;
    private NewsFeedActions presenter;
    private TextView headerText;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        // The adapter stays null from here until the next view creation, which is why onResume()
        // checks for null.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a video was playing, ImpressionStats.impressionCount is reset to zero before playback
        // resumes.
        if (adapter != null &&
                adapter.isVideoPlaying()) {
            ImpressionStats.impressionCount = 0;
            adapter.setPlaying(true);
        }
        // Logged-in users are counted by user ID and others by device ID; "10" is this screen's
        // value.
        if (UserPrefs.isLoggedInLocally(getContext()))
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserR(getContext()),  "10");
        else
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getDeviceId(getContext()),  "10");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        recycler = (RecyclerView) rootView.findViewById(R.id.newsRecyclerView);
        headerText = (TextView) rootView.findViewById(R.id.appHeader);
        // One column, so items stack vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed both as context and as activity, along with the layout manager
        // and the recycler.
        adapter = new NewsAdapter(getActivity(),
                gridLayoutManager,
                getFragmentManager(),
                getActivity(),
                recycler);
        // Published under "newsAdapter" in MyApplication before the presenter starts.
        MyApplication.getInstance().putValue("newsAdapter", adapter);
        // The presenter keeps this fragment as its view, so its callbacks rely on the views found
        // above.
        presenter = new NewsFeedPresenter(this, adapter, 0);
        presenter.load();
        return rootView;
    }

    @Override
    public void onFeedReady() {
        // Attaching only now keeps the list empty until the presenter reports the feed ready.
        recycler.setAdapter(adapter);
    }

    @Override
    public void setHeaderText(String text) {
        // headerText is set in onCreateView, so this callback needs the view to exist.
        headerText.setText(text);
    }
}
