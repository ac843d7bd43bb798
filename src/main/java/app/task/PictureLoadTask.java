/*
 * Background task that warms Glide's cache with the pictures of every player stored under
 * "playerInfo" and then of every manager under "managementInfo". For each person with at least one
 * picture, it takes the index LayoutUtils.findClosestWidthIndex returns, appends that picture's
 * pic value to its URL as a query parameter and uses the same value as the cache signature. It
 * then starts a 200 by 200 load that keeps the source data on disk and is not tied to any view.
 */
package app.task;

import android.os.AsyncTask;

import app.data.model.Manager;
import app.data.model.Player;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.ArrayList;

public class PictureLoadTask extends AsyncTask<String, Void, String> {

    public PictureLoadTask() {}

    @Override
    protected String doInBackground(String... params) {

        ArrayList<Manager> managers = (ArrayList<Manager>) MyApplication.getInstance().getValue("managementInfo");
        ArrayList<Player> players = (ArrayList<Player>) MyApplication.getInstance().getValue("playerInfo");

        for(int i = 0; i < players.size(); i++) {
            if (!players.get(i).getPictures().isEmpty()) {
                int itemSize = LayoutUtils.findClosestWidthIndex(players.get(i).getPictures());
                // For example, a picture with URL u and pic value 7 is requested as u?pic=7 with
                // signature 7, so a later pic value of 8 yields a separate cache entry rather than
                // the stale image.
                String pictureURL = players.get(i).getPictures().get(itemSize).getUrl() + "?pic=" + players.get(i).getPictures().get(itemSize).getPic();
                DrawableTypeRequest<String> paintRequest = Glide.with(MyApplication.getInstance().getApplicationContext()).load(pictureURL);
                paintRequest.signature(new StringSignature(players.get(i).getPictures().get(itemSize).getPic()));
                paintRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                paintRequest.into(200, 200);
            }
        }

        // Managers go through the same selection, URL and cache steps as players, after every
        // player has been queued.
        for(int i = 0; i < managers.size(); i++) {
            if (!managers.get(i).getPictures().isEmpty()) {
                int itemSize = LayoutUtils.findClosestWidthIndex(managers.get(i).getPictures());
                String pictureURL = managers.get(i).getPictures().get(itemSize).getUrl() + "?pic=" + managers.get(i).getPictures().get(itemSize).getPic();
                DrawableTypeRequest<String> paintRequest = Glide.with(MyApplication.getInstance().getApplicationContext()).load(pictureURL);
                paintRequest.signature(new StringSignature(managers.get(i).getPictures().get(itemSize).getPic()));
                paintRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                paintRequest.into(200, 200);
            }
        }
        return null;
    }
}
