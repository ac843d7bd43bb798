package app.news.feed;

import android.os.Bundle;
import android.view.View;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.StringUtils;

import campaign.BannerAdLoader;
import campaign.model.Banner;

import java.util.ArrayList;

class StreamClickListener implements View.OnClickListener {
    final NewsAdapter adapter;
    final NewsRow row;
    final int position;

    StreamClickListener(NewsAdapter adapter, NewsRow row, int i) {
        this.adapter = adapter;
        this.row = row;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        String videoID = StringUtils.youTubeVideoId(row.getNews().getLink());
        ArrayList<Banner> bannerList = (ArrayList) MyApplication.getInstance().getValue(StorageKeys.banner);
        // The preroll needs a non-empty banner list and a featured config. The interval comes from
        // the first banner; 0, empty or a non-number turns the preroll off. The test uses the row
        // position, not clickCount: with 3, rows 0, 3 and 6 get the preroll.
        if (bannerList.size() > 0 && bannerList.size() > 0 && adapter.featuredConfig != null) {
            // Only every n-th click shows the preroll before the video.
            int between = StringUtils.toIntOrZero(bannerList.get(0).getPrerollBetweenCount());
            if (between == 0 || position % between != 0) {
                adapter.openYouTube(videoID);
                return;
            }
            // On the preroll path the loader gets the video ID, the in-feed video is stopped, and
            // clickCount goes up.
            new BannerAdLoader(adapter.context, adapter.featuredConfig, ((MainActivity) adapter.context).instance, adapter.lastLink, videoID).start(5);
            adapter.setPlaying(true);
            adapter.clickCount++;
            return;
        }
        adapter.openYouTube(videoID);
    }
}
