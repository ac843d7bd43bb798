/*
 * Background task that warms Glide's cache with pictures of the first five home-screen feed
 * entries, read from the list stored under "homeScreenArrayList". For each of those entries that
 * has images, it takes the image at the index LayoutUtils.findClosestWidthIndex returns, builds
 * its URL and starts a 200 by 200 load that is not bound to any view.
 */
package app.task;

import android.os.AsyncTask;
import android.util.Log;

import app.data.model.FeedEntry;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.ArrayList;

public class HomeImagesTask extends AsyncTask<String, Void, String> {

    public HomeImagesTask() {}

    @Override
    protected String doInBackground(String... params) {

        ArrayList<FeedEntry> newsArray = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");

        // An empty list is only logged, and a list of one to five entries gets no preloading,
        // because the loop below runs only when there are more than five.
        if (newsArray.size() <= 0) {
            Log.d("Display", String.valueOf(newsArray.size()));
        } else if (newsArray.size() > 5) {
            // Preload the pictures of the first five home entries
            for(int i = 0; i < 5; i++) {
                if (newsArray.get(i).getImages().size() > 0) {
                    int itemSize = LayoutUtils.findClosestWidthIndex(newsArray.get(i).getImages());
                    // The pic value is appended as a query parameter, so an image with URL u and
                    // pic value p is requested as u?pic=p.
                    String pictureURL = newsArray.get(i).getImages().get(itemSize).getUrl() + "?pic=" + newsArray.get(i).getImages().get(itemSize).getPic();
                    DrawableTypeRequest<String> paintRequest = Glide.with(MyApplication.getInstance().getApplicationContext()).load(pictureURL);
                    // Because pic is the cache signature, a new pic value makes Glide fetch again
                    // instead of reusing the cached copy, and SOURCE keeps the original download
                    // on disk.
                    paintRequest.signature(new StringSignature(newsArray.get(i).getImages().get(itemSize).getPic()));
                    paintRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                    paintRequest.into(200, 200);
                }
            }
        }

        return null;
    }
}
