/*
 * Builds the rows of two RecyclerView lists, live scores and standings, from league maps kept in
 * the MyApplication cache. Each check method reads one map into a field and reports to the
 * presenter whether it holds any leagues. The matching fill method then walks that field, so each
 * check must run first. For every league in map order, a fill method adds any campaign banners
 * positioned at that league's index. When ads are switched on, it then adds an ad row at index 1,
 * 3, 5 or 8. Finally it adds a title row for the league and one row per item.
 */
package app.account;

import app.data.model.Item;
import app.livescore.rankings.AdItem;
import app.livescore.rankings.DividerItem;
import app.livescore.rankings.HeaderItem;
import app.livescore.rankings.VellaRioAdapter;
import app.livescore.rankings.StreamRow;
import app.livescore.rankings.TeamItem;
import app.livescore.rankings.TextItem;
import app.livescore.rankings.VideoRow;
import app.vellario.adapter.PictureBannerItem;
import app.vellario.adapter.ScheduleItem;
import app.vellario.adapter.StreamItem;
import app.vellario.adapter.VideoBannerItem;
import app.ui.presenter.ContentPresenter;

import campaign.model.Banner;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import league.ranking.ui.LeaguesFragment;

public class LeagueDataLoaderImpl implements LeagueDataLoader {

    /**
     * Maps league titles to their rows, as read by checkStandingsCache. It stays null until that
     * call, and fillStandings iterates it directly.
     */
    private LinkedHashMap<String, ArrayList<Item>> standings;
    /**
     * Maps keys to live-score rows, as read by checkVellaRioCache. It stays null until that call,
     * and fillVellaRio iterates it directly.
     */
    private LinkedHashMap<String, ArrayList<Item>> vellaRio;

    public LeagueDataLoaderImpl(LeaguesFragment leaguesFragment) {
    }

    /**
     * Appends one row per item in list order. The standings adapter takes precedence when both are
     * given, so callers pass null for the other one. When both are null, nothing is added.
     */
    private void addEntries(ArrayList<Item> keys, VellaRioAdapter standingsAdapter, app.vellario.adapter.VellaRioAdapter vellaRioAdapter) {
        for (Item item : keys) {
            if (standingsAdapter != null) {
                standingsAdapter.addItem(new TeamItem(item, 0));
            } else if (vellaRioAdapter != null) {
                vellaRioAdapter.addItem(new ScheduleItem(item, 0));
            }
        }
    }

    /**
     * Reads the standings map from its cache key and keeps it for fillStandings. A null or empty
     * map takes the showError branch, and a map with at least one league takes the showEmpty
     * branch.
     */
    @Override
    public void checkStandingsCache(ContentPresenter listener) {
        standings = (LinkedHashMap<String, ArrayList<Item>>) MyApplication.getInstance().getValue("standingLeagueTest");
        if (standings != null && standings.size() > 0) {
            listener.showEmpty();
        } else {
            listener.showError();
        }
    }

    @Override
    public void fillVellaRio(app.vellario.adapter.VellaRioAdapter vellaRioAdapter) {

        // The league keys are copied into a list so each one has an index i, which banner
        // positions and ad slots are matched against.
        List<String> keys = new ArrayList();

        // May be null; each banner step below checks for that before use.
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        // A LinkedHashMap's keySet follows insertion order, so index i matches the order in which
        // leagues were put in the map.
        for (String key : vellaRio.keySet()) {
            keys.add(key);

        }
        for (int i = 0; i < keys.size(); i++) {

            // Scans every entry for the one whose key is keys[i]. Map keys are unique, so exactly
            // one entry matches per index.
            for (Map.Entry<String, ArrayList<Item>> s : vellaRio.entrySet()) {

                if (s.getKey().equals(keys.get(i))) {

                    ArrayList<Item> items = s.getValue();

                    // Holds the admob status of the last banner seen in the loop below, so only
                    // the final banner in the list decides whether ad rows follow. With no banners
                    // it stays empty and no ad row is added.
                    String adsActive = "";
                    //Banners related
                    //check for picture, video and stream banners with position
                    for (int k = 0; banners != null && k < banners.size(); k++) {
                        adsActive = banners.get(k).getAdmobStatus();
                        // Banners on page index 50 are placed here: type 1 as a picture row, type
                        // 2 as a video row, and type 5 as a stream row. A banner at in-list
                        // position 2 lands just before the third league's title. Position 0 is
                        // excluded, so nothing goes above the first league. The position must
                        // parse as an integer.
                        if (banners.get(k).getPageIndex().equals("50") && banners.get(k).getBannerType().equals("1")) {
                            if (i == Integer.parseInt(banners.get(k).getInListPosition()) && !banners.get(k).getInListPosition().equals("0")) {
                                vellaRioAdapter.addItem(new PictureBannerItem(banners.get(k)));
                            }
                        }
                        if (banners.get(k).getPageIndex().equals("50") && banners.get(k).getBannerType().equals("2")) {
                            if (i == Integer.parseInt(banners.get(k).getInListPosition()) && !banners.get(k).getInListPosition().equals("0")) {
                                vellaRioAdapter.addItem(new VideoBannerItem(banners.get(k)));
                            }
                        }
                        if (banners.get(k).getPageIndex().equals("50") && banners.get(k).getBannerType().equals("5")) {
                            if (i == Integer.parseInt(banners.get(k).getInListPosition()) && !banners.get(k).getInListPosition().equals("0")) {
                                vellaRioAdapter.addItem(new StreamItem());
                            }
                        }

                    }
                    //Ad Item to live screen
                    if (banners != null && banners.size() > 0) {
                        // Ad slots sit before the title rows of the leagues at indexes 1, 3, 5 and
                        // 8. Each slot checks the type of the row that is currently last before
                        // adding.
                        if (adsActive.equals("1")) {
                            if (i == 1) {
                                // By the time any slot index is reached, at least league 0's title
                                // row exists, so getItemCount() - 1 is never negative. At index 1,
                                // an AdItem is skipped when the last row has type 4 or 5.
                                if (vellaRioAdapter.getItemTypeAt(vellaRioAdapter.getItemCount() - 1) != 4 && vellaRioAdapter.getItemTypeAt(vellaRioAdapter.getItemCount() - 1) != 5) {
                                    vellaRioAdapter.addItem(new app.vellario.adapter.AdItem());
                                }
                            } else if (i == 3) {
                                // At indexes 3, 5 and 8, a HeaderItem carrying an ad unit string
                                // is added unless the last row has type 3.
                                if (vellaRioAdapter.getItemTypeAt(vellaRioAdapter.getItemCount() - 1) != 3) {
                                    vellaRioAdapter.addItem(new app.vellario.adapter.HeaderItem("ca-app-pub-3940256099942544/6300978111"));
                                }
                            } else if (i == 5) {
                                if (vellaRioAdapter.getItemTypeAt(vellaRioAdapter.getItemCount() - 1) != 3) {
                                    vellaRioAdapter.addItem(new app.vellario.adapter.HeaderItem("ca-app-pub-3940256099942544/6300978111"));
                                }

                            } else if (i == 8) {

                                if (vellaRioAdapter.getItemTypeAt(vellaRioAdapter.getItemCount() - 1) != 3) {
                                    vellaRioAdapter.addItem(new app.vellario.adapter.HeaderItem("ca-app-pub-3940256099942544/6300978111"));
                                }

                            }
                        }
                    }

                    // The title row comes after any banner and ad rows for this index, and the
                    // league's items follow it as ScheduleItem rows.
                    vellaRioAdapter.addItem(new app.vellario.adapter.FooterItem(keys.get(i)));
                    addEntries(items, null, vellaRioAdapter);


                }

            }
        }
    }

    @Override
    public void fillStandings(VellaRioAdapter standingsAdapter) {

        List<String> keys = new ArrayList();

        // Same layout as fillVellaRio, but with page index 740 and rows from the rankings
        // package.
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        // standings is iterated without a null check, so checkStandingsCache must have stored a
        // non-null map first.
        for (String key : standings.keySet()) {
            keys.add(key);

        }
        for (int i = 0; i < keys.size(); i++) {

            for (Map.Entry<String, ArrayList<Item>> s : standings.entrySet()) {

                if (s.getKey().equals(keys.get(i))) {

                    ArrayList<Item> items = s.getValue();

                    String adsActive = "";

                    //Banners related
                    //check for picture, video and stream banners with position
                    for (int k = 0; banners != null && k < banners.size(); k++) {
                        // As in fillVellaRio, the last banner's status alone decides whether ad
                        // rows are added.
                        adsActive = banners.get(k).getAdmobStatus();
                        // Banners on page index 740 become rankings rows: type 1 as an AdItem,
                        // type 2 as a VideoRow, and type 5 as a StreamRow. They use the same index
                        // match and position 0 exclusion as in fillVellaRio.
                        if (banners.get(k).getPageIndex().equals("740") && banners.get(k).getBannerType().equals("1")) {
                            if (i == Integer.parseInt(banners.get(k).getInListPosition()) && !banners.get(k).getInListPosition().equals("0")) {
                                standingsAdapter.addItem(new AdItem(banners.get(k)));
                            }
                        }
                        if (banners.get(k).getPageIndex().equals("740") && banners.get(k).getBannerType().equals("2")) {
                            if (i == Integer.parseInt(banners.get(k).getInListPosition()) && !banners.get(k).getInListPosition().equals("0")) {
                                standingsAdapter.addItem(new VideoRow(banners.get(k)));
                            }
                        }
                        if (banners.get(k).getPageIndex().equals("740") && banners.get(k).getBannerType().equals("5")) {
                            if (i == Integer.parseInt(banners.get(k).getInListPosition()) && !banners.get(k).getInListPosition().equals("0")) {
                                standingsAdapter.addItem(new StreamRow());
                            }
                        }

                    }
                    //Ad Item to standings screen
                    if (banners != null && banners.size() > 0) {
                        // At index 1, a DividerItem is added unless the last row has type 4 or 5.
                        // At indexes 3, 5 and 8, a TextItem is added unless the last row has type
                        // 3.
                        if (adsActive.equals("1")) {
                            if (i == 1) {
                                if (standingsAdapter.getRowType(standingsAdapter.getItemCount() - 1) != 4 && standingsAdapter.getRowType(standingsAdapter.getItemCount() - 1) != 5) {
                                    standingsAdapter.addItem(new DividerItem());
                                }
                            } else if (i == 3) {
                                if (standingsAdapter.getRowType(standingsAdapter.getItemCount() - 1) != 3) {
                                    standingsAdapter.addItem(new TextItem("ca-app-pub-3940256099942544/6300978111"));
                                }
                            } else if (i == 5) {
                                if (standingsAdapter.getRowType(standingsAdapter.getItemCount() - 1) != 3) {
                                    standingsAdapter.addItem(new TextItem("ca-app-pub-3940256099942544/6300978111"));
                                }
                            } else if (i == 8) {
                                if (standingsAdapter.getRowType(standingsAdapter.getItemCount() - 1) != 3) {
                                    standingsAdapter.addItem(new TextItem("ca-app-pub-3940256099942544/6300978111"));
                                }

                            }
                        }
                    }
                    // This HeaderItem is the rankings package type carrying the league key, unlike
                    // the vellario HeaderItem that fillVellaRio uses for ads.
                    standingsAdapter.addItem(new HeaderItem(keys.get(i)));
                    addEntries(items, standingsAdapter, null);


                }

            }
        }

    }

    @Override
    public void checkVellaRioCache(ContentPresenter listener) {

        // Stores the map that fillVellaRio reads, so this must run before fillVellaRio.
        vellaRio = (LinkedHashMap<String, ArrayList<Item>>) MyApplication.getInstance().getValue("vellaRioTest");
        // A null or empty map reports through showError; otherwise the presenter's showEmpty is
        // called.
        if (vellaRio != null && vellaRio.size() > 0) {
            listener.showEmpty();
        } else {
            listener.showError();
        }
    }
}
