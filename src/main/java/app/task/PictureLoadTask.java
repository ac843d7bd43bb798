package app.task;

import android.os.AsyncTask;

import app.data.model.Manager;
import app.data.model.Player;

import c.a.a.e_2;
import c.a.a.j_2;
import c.a.a.d.b.b_2;
import c.a.a.i.c_2;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.ArrayList;

public class PictureLoadTask extends AsyncTask<String, Void, String> {

    public PictureLoadTask() {}

    @Override
    protected String doInBackground(String... params) {

        // Both lists must already be stored. Players are processed first, then managers, with the
        // same steps for each entry.
        ArrayList<Manager> managers = (ArrayList<Manager>) MyApplication.getInstance().getValue("managementInfo");
        ArrayList<Player> players = (ArrayList<Player>) MyApplication.getInstance().getValue("playerInfo");

        for(int i = 0; i < players.size(); i++) {
            // People without pictures are skipped, which keeps the index lookup off an empty list.
            if (!players.get(i).getPictures().isEmpty()) {
                int itemSize = LayoutUtils.findClosestWidthIndex(players.get(i).getPictures());
                // The URL is the chosen picture's url plus "?pic=" and its pic value, e.g.
                // "p/9.png" with "2" gives "p/9.png?pic=2".
                String pictureURL = players.get(i).getPictures().get(itemSize).getUrl() + "?pic=" + players.get(i).getPictures().get(itemSize).getPic();
                e_2<String> paintRequest = j_2.b(MyApplication.getInstance().getApplicationContext()).a(pictureURL);
                paintRequest.a_8(new c_2(players.get(i).getPictures().get(itemSize).getPic()));
                paintRequest.a_7(b_2.SOURCE);
                paintRequest.a(200, 200);
            }
        }

        for(int i = 0; i < managers.size(); i++) {
            if (!managers.get(i).getPictures().isEmpty()) {
                int itemSize = LayoutUtils.findClosestWidthIndex(managers.get(i).getPictures());
                String pictureURL = managers.get(i).getPictures().get(itemSize).getUrl() + "?pic=" + managers.get(i).getPictures().get(itemSize).getPic();
                e_2<String> paintRequest = j_2.b(MyApplication.getInstance().getApplicationContext()).a(pictureURL);
                paintRequest.a_8(new c_2(managers.get(i).getPictures().get(itemSize).getPic()));
                paintRequest.a_7(b_2.SOURCE);
                paintRequest.a(200, 200);
            }
        }
        return null;
    }
}
