package app.task;

import android.os.AsyncTask;
import android.util.Log;

import app.data.model.FeedEntry;

import c.a.a.e_2;
import c.a.a.j_2;
import c.a.a.d.b.b_2;
import c.a.a.i.c_2;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.ArrayList;

public class HomeImagesTask extends AsyncTask<String, Void, String> {

    public HomeImagesTask() {}

    @Override
    protected String doInBackground(String... params) {

        ArrayList<FeedEntry> newsArray = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");

        // Preloading runs only when there are more than five entries, and then only for the first
        // five; lists of one to five entries do nothing.
        if (newsArray.size() <= 0) {
            Log.d("Display", String.valueOf(newsArray.size()));
        } else if (newsArray.size() > 5) {
            // Preload the pictures of the first five home entries
            for(int i = 0; i < 5; i++) {
                // Entries without images are skipped, which keeps the index lookup off an empty
                // list.
                if (newsArray.get(i).getImages().size() > 0) {
                    int itemSize = LayoutUtils.findClosestWidthIndex(newsArray.get(i).getImages());
                    // Uses the image at the index findClosestWidthIndex returns and appends its
                    // pic value, e.g. url "img/a.jpg" with pic "7" gives "img/a.jpg?pic=7".
                    String pictureURL = newsArray.get(i).getImages().get(itemSize).getUrl() + "?pic=" + newsArray.get(i).getImages().get(itemSize).getPic();
                    e_2<String> paintRequest = j_2.b(MyApplication.getInstance().getApplicationContext()).a(pictureURL);
                    paintRequest.a_8(new c_2(newsArray.get(i).getImages().get(itemSize).getPic()));
                    paintRequest.a_7(b_2.SOURCE);
                    paintRequest.a(200, 200);
                }
            }
        }

        return null;
    }
}
