/*
 * Parses one XML feed document with SAX into the app's in-memory models and publishes the results
 * into the MyApplication value store under string keys. startElement opens the object for each
 * element and switches sectionMode, menuMode and cellLevel; characters collects text; endElement
 * copies that text into the open object and, when a container closes, files finished objects into
 * lists and maps or stores them. After the SAX pass, parse prunes menu cells, builds a top-news
 * list from the stored home list, splices banner placeholders into the stored lists and may insert
 * ad slots, then nulls per-element state. Several lookups read maps that must already be in the
 * store (teamCategory, tournamentUnique, tournamentTerms, teamTerms, banner). The header block
 * must come before the menu, because menu filtering reads the LinksConfig that the header fills.
 */
package app.data.parsers;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import app.data.model.Badge;
import app.data.model.Category;
import app.data.model.Category2;
import app.data.model.CategoryTerm;
import app.data.model.FeedEntry;
import app.data.model.FeedImage;
import app.data.model.Item;
import app.data.model.Link;
import app.data.model.LinksConfig;
import app.data.model.Manager;
import app.data.model.Option;
import app.data.model.Player;
import app.data.model.PlayerPicture;
import app.data.model.Profile;
import app.data.model.StandingRow;

import campaign.model.Banner;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.util.DateUtils;
import com.torsarel.municipal.util.StringUtils;
import com.tordebex.pojo.MenuCatalog;
import com.tordebex.pojo.MenuConfig;
import com.tordebex.pojo.MenuData;
import com.tordebex.pojo.MenuEntry;
import com.tordebex.pojo.MenuSection;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX content handler that also owns the reshaping done after parsing. All progress between
 * callbacks lives in instance fields, so callbacks for two documents must not interleave on one
 * instance.
 */
public class FeedXmlHandler extends DefaultHandler {

    private List<MenuSection> menuSections;
    /**
     * Counter behind positionKey: each playerPosition start takes the current value as its map key
     * and then increments it. parse does not reset it, so keys keep rising across parses on one
     * instance.
     */
    private int positionIndex = 0;
    private int selectedIndex = -1;
    /**
     * 0 while reading a menuCell's own fields and 1 once a subMenuCell has started. It only
     * returns to 0 at the next menuCell start, so a cell's own index, term and icon elements must
     * come before its subMenuCells, or they are applied to the sub cell.
     */
    private int cellLevel = 0;
    /**
     * Key source for menuCatalogs: each menuRow end stores the row under String.valueOf(rowIndex)
     * and then increments it. pruneSubCells and pruneMenuCells look rows up by "0" through size-1,
     * so the keys must start at 0 and run without gaps.
     */
    private int rowIndex = 0;
    /**
     * First generated title for a cell whose accepted index text is empty: the first such cell
     * gets "1000" and the next "1001". pruneMenuCells removes item-less sections whose title
     * parses above 999, so generated cells survive only if they hold sub cells.
     */
    private int nextIndexId = 1000;
    /**
     * Running sum of game_count values inside one TourUniqueID whose id is in the tournamentUnique
     * map; it is zeroed at each TourUniqueID end. Example: counts 10 and then 12 give scores 10
     * and then 22 on the same Item.
     */
    private int gameCountTotal;
    private List<Integer> usedIndexIds = new ArrayList<>();
    /**
     * Supplies menuIndexes. An index element whose text is not in that list leaves its cell or sub
     * cell with a null title, and that null title later drops the cell.
     */
    private MenuIndexLoader menuIndexLoader = null;
    private List<String> menuIndexes;
    /**
     * tournamentPending and standingsPending are set at a TourUniqueID start whose id has a
     * tournamentUnique entry with a matching count. They let only the first Tournament, and the
     * first Standings with rows, add that id's shared Item. The other flags are set when
     * endElement drops a menu cell because a header value is missing.
     */
    private boolean skip230, skip300, skip210, skipOtherCells, skip240, skip220, tournamentPending, standingsPending;

    /**
     * Builds the loader with the given context and reads the accepted menu index list once; every
     * index element of every later parse checks against this same list.
     */
    public FeedXmlHandler(Context context) {
        mContext = context;
        try {
            menuIndexLoader = new MenuIndexLoader(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        menuIndexes = menuIndexLoader.loadMenuIndexes();
    }

    /**
     * Stores the current menuData again under StorageKeys.wParser and returns it. menuData is null
     * until parse has run, and the same object is also stored when the menuData element closes.
     */
    public MenuData getMenuData() {
        MyApplication.getInstance().putValue(StorageKeys.wParser, menuData);
        return menuData;
    }

    /**
     * Parses the entry's yyyy-MM-dd date, formats it with "dd" and parses that back to an int, so
     * a day part of 07 gives 7. If parsing fails, the failure is logged and the default Date (now)
     * is used, so today's day of month is returned.
     */
    private int dayOfMonth(FeedEntry e) {
        String date = e.getDate();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        try {
            d = dt.parse(date);
        } catch (ParseException p) {
            String e1 = p.getMessage();
            Log.d("ParseException", e1);
        } catch (Exception ex) {
            String e1 = ex.getMessage();
            Log.d("Exception", e1);
        }
        return Integer.parseInt((String) DateFormat.format("dd", d));
    }

    /**
     * Counts entries of kind 2, 3, 4 or 5 among the first index positions; parse uses the count to
     * shift a banner's requested position past such entries. It returns 0 when the list has index
     * or fewer elements. Example: kinds [1,3,1,4,1] with index 3 scan positions 0 to 2 and find
     * one kind-3 entry, so 1 is returned and the banner goes in at position 4.
     */
    private int countSpecialEntries(ArrayList<FeedEntry> arrayList, int index) {

        int count = 0;
        int id = index;
        if (arrayList.size() > id) {
            for (int i = 0; i < id; i++) {
                if (arrayList.get(i).getKind().equals("2")|| arrayList.get(i).getKind().equals("3") || arrayList.get(i).getKind().equals("4")|| arrayList.get(i).getKind().equals("5")) {
                    count++;
                }
                // count can only reach id when every scanned entry is special, and then the loop
                // is already on its last step.
                if (count == id)
                    return count;
            }
        }
        return count;
    }

    /**
     * Returns a new list with only those entries whose date and time (yyyy-MM-dd HH:mm:ss) lie
     * within 240 hours of now in either direction, because the difference is taken as an absolute
     * value. Input order is kept. Example: an entry 120 hours old is kept and one 264 hours old is
     * dropped.
     */
    private ArrayList<FeedEntry> filterRecent(ArrayList<FeedEntry> localReference) {

        ArrayList<FeedEntry> sortedNews = new ArrayList<>();
        for (FeedEntry feedEntry : localReference) {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date oldTime = null;
            try {
                oldTime = simpleDateFormat.parse(feedEntry.getDate() + " " + feedEntry.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date currTime = new Date();

            long diffInMilliSec = Math.abs(currTime.getTime() - oldTime.getTime());
            // Integer division truncates, so an entry 240 hours and 59 minutes old still counts as
            // 240 and is kept.
            int hours = (int) (diffInMilliSec / (60 * 60 * 1000));

            if (hours <= 240) {
                sortedNews.add(feedEntry);
            }

        }

        return sortedNews;
    }

    /**
     * Removes from newsFeed any of its first two entries that equals, by FeedEntry.equals, one of
     * the first four top-list entries, or any top-list entry when there are fewer than four.
     * remove(Object) drops the first element equal to the matched top entry. Example: top
     * [A,B,C,D] and feed [A,B,E]: A and then B are removed in the first pass, the step-back
     * recheck finds E at index 0 with no match, and the feed ends as [E].
     */
    private void removeDuplicateTop(ArrayList<FeedEntry> topNewsList, ArrayList<FeedEntry> newsFeed) {

        boolean duplicate = false;
        for (int h = 0; h < newsFeed.size(); h++) {
            // After a removal, the next element has shifted into the slot just checked, so h is
            // stepped back by one to examine that slot again.
            if (duplicate && h != 0) {
                h--;
                duplicate = false;
            }

            if (h == 0 || h == 1) {
                if (topNewsList.size() > 3) {
                    for (int g = 0; g < 4; g++) {
                        if (newsFeed.get(h).equals(topNewsList.get(g))) {
                            newsFeed.remove(topNewsList.get(g));
                            duplicate = true;
                        }
                    }

                } else {
                    for (int g = 0; g < topNewsList.size(); g++) {
                        if (newsFeed.get(h).equals(topNewsList.get(g))) {
                            newsFeed.remove(topNewsList.get(g));
                            duplicate = true;
                        }
                    }
                }
            } else
                continue;
        }

    }

    /**
     * Returns the first three characters of DateUtils.getMonthName for the month number of the
     * entry's yyyy-MM-dd date. As in dayOfMonth, a parse failure falls back to the current date,
     * so the current month is used.
     */
    private String monthAbbrev(FeedEntry e) {
        String date = e.getDate();
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date();
        try {
            d = dt.parse(date);
        } catch (ParseException p) {
            String e1 = p.getMessage();
            Log.d("ParseException", e1);
        } catch (Exception ex) {
            String e1 = ex.getMessage();
            Log.d("Exception", e1);
        }

        int id = Integer.parseInt((String) DateFormat.format("MM", d));
        String month = DateUtils.getMonthName(id);
        return month.substring(0, 3);
    }

    /**
     * Sorts the given list in place with a ScoreDescComparator that receives this handler, and
     * returns the same list object. Callers that ignore the return value still see the sorted
     * order.
     */
    private ArrayList<FeedEntry> sortByDate(ArrayList<FeedEntry> d) {
        Collections.sort(d, new ScoreDescComparator(this));
        return d;
    }

    /**
     * Inserts placeholder entries into the three stored lists (homeScreenArrayList, newsFeed,
     * homeYoutubeFeed) after the 1st, 3rd, 5th and 8th kind-1 entry. The first placeholder has
     * kind 8 and no ad slot; the later ones have kind 7 with TEST_REFID as their ad slot. No
     * placeholder goes in when the following entry already has a special kind (2, 3 or 4, and also
     * 5 for the first), or when there is no following entry. The lists are changed in place and
     * then stored back.
     */
    private void insertAdSlots() {

        ArrayList<FeedEntry> homeScreenArrayList = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");
        ArrayList<FeedEntry> newsListArrayList = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed");
        ArrayList<FeedEntry> youtubeListArrayList = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed");
        Log.d("", "");
        String TEST_REFID = "ca-app-pub-3940256099942544/6300978111";
        int newsCount = 0;

        // When a following entry exists, it (or the ad inserted before it) is stepped over.
        for (int h = 0; h < homeScreenArrayList.size(); h++) {
            // newsCount only rises on kind-1 entries, so the branch below runs for every element
            // while the count stays at 1, 3, 5 or 8, not only for the kind-1 entry that reached
            // it. Example: kinds [1,9,1] get a kind-8 placeholder after the 1 and another after
            // the 9, because the count is still 1 there.
            if (Integer.parseInt(homeScreenArrayList.get(h).getKind()) == 1) {
                newsCount++;
            }
            if (newsCount == 1) {
                // Nothing is inserted after the last entry, so when the counted entry is the last
                // one, no placeholder is added at that point.
                if (homeScreenArrayList.size() > h + 1) {
                    if (Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 2 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 5) {
                        h++;
                        continue;
                    } else {
                        // The placeholder carries newsType "6" and kind "8", both numeric strings,
                        // so later Integer.parseInt(getKind()) calls on it succeed.
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(8));
                        homeScreenArrayList.add(h + 1, b);
                        // Steps onto the new placeholder, so the loop's own increment moves on to
                        // the entry that originally followed the counted one.
                        h++;
                    }
                }
            } else if (newsCount == 3) {
                if (homeScreenArrayList.size() > h + 1) {
                    // From the third counted entry on, kind 5 is not in the skip set, so a
                    // placeholder can be placed directly before a kind-5 entry.
                    if (Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setAdSlot(TEST_REFID);
                        b.setKind(String.valueOf(7));
                        homeScreenArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 5) {
                if (homeScreenArrayList.size() > h + 1) {
                    if (Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(7));
                        b.setAdSlot(TEST_REFID);
                        homeScreenArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 8) {
                if (homeScreenArrayList.size() > h + 1) {
                    if (Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(homeScreenArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(7));
                        b.setAdSlot(TEST_REFID);
                        homeScreenArrayList.add(h + 1, b);
                        h++;
                    }
                }
            }
        }

        // The count restarts for each list, so each list gets its own placeholders at the same
        // counted positions.
        newsCount = 0;
        for (int h = 0; h < newsListArrayList.size(); h++) {

            if (Integer.parseInt(newsListArrayList.get(h).getKind()) == 1) {
                newsCount++;
            }
            if (newsCount == 1) {
                if (newsListArrayList.size() > h + 1) {
                    if (Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 2 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 5) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(8));
                        newsListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 3) {
                if (newsListArrayList.size() > h + 1) {
                    if (Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setAdSlot(TEST_REFID);
                        b.setKind(String.valueOf(7));
                        newsListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 5) {
                if (newsListArrayList.size() > h + 1) {
                    if (Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setAdSlot(TEST_REFID);
                        b.setKind(String.valueOf(7));
                        newsListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 8) {
                if (newsListArrayList.size() > h + 1) {
                    if (Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(newsListArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setAdSlot(TEST_REFID);
                        b.setKind(String.valueOf(7));
                        newsListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            }
        }

        newsCount = 0;
        // The video list follows the same rules; its first check lists the same four special kinds
        // in a different order.
        for (int h = 0; h < youtubeListArrayList.size(); h++) {

            if (Integer.parseInt(youtubeListArrayList.get(h).getKind()) == 1) {
                newsCount++;
            }
            if (newsCount == 1) {

                if (youtubeListArrayList.size() > h + 1) {
                    if (Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 5 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(8));
                        youtubeListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 3) {
                if (youtubeListArrayList.size() > h + 1) {
                    if (Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(7));
                        b.setAdSlot(TEST_REFID);
                        youtubeListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 5) {
                if (youtubeListArrayList.size() > h + 1) {
                    if (Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(7));
                        b.setAdSlot(TEST_REFID);
                        youtubeListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            } else if (newsCount == 8) {
                if (youtubeListArrayList.size() > h + 1) {
                    if (Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 3 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 4 || Integer.parseInt(youtubeListArrayList.get(h + 1).getKind()) == 2) {
                        h++;
                        continue;
                    } else {
                        FeedEntry b = new FeedEntry();
                        b.setNewsType("6");
                        b.setKind(String.valueOf(7));
                        b.setAdSlot(TEST_REFID);
                        youtubeListArrayList.add(h + 1, b);
                        h++;
                    }
                }
            }
        }

        // The lists were changed in place, so storing them back publishes the same objects under
        // their keys again.
        MyApplication.getInstance().putValue("homeScreenArrayList", homeScreenArrayList);
        MyApplication.getInstance().putValue("newsFeed", newsListArrayList);
        MyApplication.getInstance().putValue("homeYoutubeFeed", youtubeListArrayList);
        Log.d("", "");

    }

    /**
     * Walks every row and removes sections that have a null title; sections titled "10" when no
     * homeNewsFeed entry was kept; sections titled "20" when no homeYoutubeFeed entry was kept;
     * and sections with no items whose title parses above 999. After a removal k is decremented,
     * and a value of -1 is lifted back to 0 before the next test, so later tests read whatever
     * element now sits at that index. Any title that reaches the last test must parse as an
     * integer.
     */
    private void pruneMenuCells() {

        for (int j = 0; j < menuCatalogs.size(); j++) {

            // Rows are stored under String.valueOf(rowIndex) from 0 upward, so the loop index j is
            // turned into the same key.
            String maget = String.valueOf(j);

            for (int k = 0; k < menuCatalogs.get(maget).getSections().size(); k++) {

                if (!(menuCatalogs.get(maget).getSections().get(k).getTitle() == null)) {

                    if (k == -1) {
                        k = 0;
                    }

                    // A removal can empty the section list; these checks stop get(k) from being
                    // called on an empty list.
                    if (menuCatalogs.get(maget).getSections().isEmpty()) {
                        continue;
                    }
                    if (!(newsEntries.size() > 0) && menuCatalogs.get(maget).getSections().get(k).getTitle().equals("10")) {
                        menuCatalogs.get(maget).getSections().remove(k);
                        k--;
                    }

                    if (k == -1) {
                        k = 0;
                    }

                    if (menuCatalogs.get(maget).getSections().isEmpty()) {
                        continue;
                    }
                    if (!(youtubeEntries.size() > 0) && menuCatalogs.get(maget).getSections().get(k).getTitle().equals("20")) {
                        menuCatalogs.get(maget).getSections().remove(k);
                        k--;
                    }
                    if (k == -1) {
                        k = 0;
                    }
                    if (menuCatalogs.get(maget).getSections().isEmpty()) {
                    } else {
                        if (menuCatalogs.get(maget).getSections().get(k).getItems().size() == 0) {
                            // Generated titles start at 1000 (nextIndexId), so this drops cells
                            // created from an empty index that ended up with no sub cells.
                            if (Integer.parseInt(menuCatalogs.get(maget).getSections().get(k).getTitle()) > 999) {
                                menuCatalogs.get(maget).getSections().remove(k);
                                k--;
                            }
                        }
                    }
                } else {
                    menuCatalogs.get(maget).getSections().remove(k);
                    k--;
                }


            }


        }
    }

    /**
     * Removes sub cells with a null title, sub cells titled "190" when positionPlayers is empty,
     * and sub cells titled "200" when no manager was collected. It runs before pruneMenuCells, so
     * a section emptied here can then be dropped there by the empty-items rule.
     */
    private void pruneSubCells() {

        for (int j = 0; j < menuCatalogs.size(); j++) {

            String maget = String.valueOf(j);

            for (int k = 0; k < menuCatalogs.get(maget).getSections().size(); k++) {

                for (int s = 0; s < menuCatalogs.get(maget).getSections().get(k).getItems().size(); s++) {
                    if (!(menuCatalogs.get(maget).getSections().get(k).getItems().get(s).getTitle() == null)) {


                        // positionPlayers is the list of the most recently started playerPosition,
                        // so only that last group's emptiness is tested.
                        if (!(positionPlayers.size() > 0) && menuCatalogs.get(maget).getSections().get(k).getItems().get(s).getTitle().equals("190")) {
                            menuCatalogs.get(maget).getSections().get(k).getItems().remove(s);
                            s--;
                        }
                        if (s == -1) {
                            s = 0;
                        }
                        // Guards get(s) in case the removal above emptied the item list.
                        if (menuCatalogs.get(maget).getSections().get(k).getItems().isEmpty()) {
                        } else if (!(managers.size() > 0) && menuCatalogs.get(maget).getSections().get(k).getItems().get(s).getTitle().equals("200")) {
                            menuCatalogs.get(maget).getSections().get(k).getItems().remove(s);
                            s--;
                        }
                    } else {
                        menuCatalogs.get(maget).getSections().get(k).getItems().remove(s);
                        s--;
                    }

                }


            }


        }

    }

    /**
     * Drops per-element state after a parse. The tag-name fields are set to null too, so
     * localName.equals(...) tests against them can no longer match; a later parse on the same
     * instance would not collect news entries, pictures or players.
     */
    private void resetElementFields() {
        textBuffer = null;
        currentEntry = null;
        currentImage = null;
        homeNewsTag = null;
        newsIdTag = null;
        newsDateTag = null;
        newsTimeTag = null;
        newsTypeTag = null;
        newsViewsTag = null;
        newsTitleTag = null;
        newsBodyUrlTag = null;
        newsYoutubeUrlTag = null;
        prevPictureTag = null;
        picWidthTag = null;
        picUrlTag = null;
        picChangeTimeTag = null;
        singlePlayerTag = null;
        playerIdTag = null;
        playerNameTag = null;
        playerNationTag = null;
        playerAgeTag = null;
        playerPositionTag = null;
        playerNumberTag = null;
    }

    /**
     * Runs the whole pipeline for one XML string. It resets the per-parse lists, drives SAX over
     * the text with this handler and prunes the menu. It then adds dates to the stored home list,
     * builds the top-news list, resolves the current season label, splices banners and optional ad
     * slots into the stored lists, and clears element state. Any exception is caught and printed,
     * so the store can be left holding a partial result.
     */
    public void parse(StringBuffer xmlString) {
        try {
            // homeEntries, youtubeEntries and newsEntries are new list objects for each parse. The
            // endElement handlers for homePage, homeYoutubeFeed and homeNewsFeed store these exact
            // objects, so the post-processing below edits the lists that are in the store.
            homeEntries = new ArrayList<FeedEntry>();
            homeEntries.clear();
            ArrayList<FeedEntry> youtubeFeed = new ArrayList<FeedEntry>();
            ArrayList<FeedEntry> videoEntries = new ArrayList<FeedEntry>();
            ArrayList<FeedEntry> categoryFeed = new ArrayList<FeedEntry>();
            menuData = new MenuData();
            ArrayList<FeedEntry> selectedCategoryFeed = new ArrayList<FeedEntry>();
            selectedCategoryFeed.clear();
            ArrayList<FeedEntry> newsListArrayList = new ArrayList<FeedEntry>();
            playerInfo = new ArrayList<Player>();
            youtubeEntries = new ArrayList<FeedEntry>();
            newsEntries = new ArrayList<FeedEntry>();

            // Create a SAX parser
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With namespace awareness on, SAX passes element names as localName, and every
            // comparison in startElement and endElement uses localName.
            factory.setNamespaceAware(true);
            SAXParser saxParser = factory.newSAXParser();

            // Get the SAX reader
            XMLReader xmlReader = saxParser.getXMLReader();

            // Tell the reader our event handler (this class extends DefaultHandler)
            xmlReader.setContentHandler(this);

            // Tell the reader the source of the xml and begin parsing
            xmlReader.parse(new InputSource(new StringReader(new String(xmlString))));

            // Sub cells are pruned first, so a section left with no items can fall under
            // pruneMenuCells' empty-items rule.
            pruneSubCells();

            pruneMenuCells();

            // The local named newsFeed holds the home list stored under homeScreenArrayList, which
            // is the homeEntries list filled during SAX, not the list stored under the newsFeed
            // key.
            ArrayList<FeedEntry> newsFeed = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");
            ArrayList<FeedEntry> newsFeedVideo = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed");
            LinkedHashMap<String, Option> termSet = (LinkedHashMap<String, Option>) MyApplication.getInstance().getValue("appTerms");

            // Entries with section type "3" get consecutive list indexes 0, 1, 2 in list order;
            // other entries are skipped and don't use up a number.
            int count1 = 0;
            for (FeedEntry cur1 : newsFeed) {
                if (cur1.getSectionType().equals(String.valueOf(3))) {
                    cur1.setListIndex(String.valueOf(count1));
                    count1++;
                }
            }

            // Entries with section type "1" get their day of month and three-letter month filled
            // in from their date.
            for (int h = 0; h < newsFeed.size(); h++) {
                if (newsFeed.get(h).getSectionType().equals(String.valueOf(1))) {

                    newsFeed.get(h).setDayOfMonth(dayOfMonth(newsFeed.get(h)));
                    newsFeed.get(h).setMonthAbbrev(monthAbbrev(newsFeed.get(h)));

                    selectedCategoryFeed.add(newsFeed.get(h));

                }
            }

            // Replaces the season id with a tournament label. Every Item in every vellaRio list
            // whose count (the TourUID set at tournament_id) equals the numeric season id
            // overwrites currentSeasonId with its label. The value compared stays the original
            // seasonId, so when several Items match, the last one wins. The season id must parse
            // as an integer.
            String seasonId = allLinks.getCurrentSeasonId();
            Set<Map.Entry<String, ArrayList<Item>>> entrySet = vellaRio.entrySet();
            for (Map.Entry<String, ArrayList<Item>>
                    entry : entrySet) {

                String n0 = entry.getKey();
                ArrayList<Item> n1 = entry.getValue();
                for (int k = 0; k < n1.size(); k++) {
                    if (n1.get(k).getCount() == Integer.parseInt(seasonId)) {
                        allLinks.setCurrentSeasonId(n1.get(k).getLabel());
                    }
                }

            }

            ArrayList<FeedEntry> viewFeed = new ArrayList<FeedEntry>();
            ArrayList<FeedEntry> viewFeedCopy = new ArrayList<FeedEntry>();

            // Entries of section type 1, 2 or 3 all go into viewFeedCopy; those whose date and
            // time lie within topNewsDays × 24 hours of now also go into viewFeed. Example:
            // topNewsDays 2 gives a 48-hour window, so an entry 30 hours old is in and one 50
            // hours old is out.
            for (int g = 0; g < newsFeed.size(); g++) {
                if (newsFeed.get(g).getSectionType().equals("1") || newsFeed.get(g).getSectionType().equals("2") || newsFeed.get(g).getSectionType().equals("3")) {
                    viewFeedCopy.add(newsFeed.get(g));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date oldTime = null;
                    try {
                        oldTime = simpleDateFormat.parse(newsFeed.get(g).getDate() + " " + newsFeed.get(g).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // LinksConfig is read back from the store under allLinks, where endElement
                    // puts it when the header element closes.
                    LinksConfig links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
                    int days = links.getTopNewsDays();
                    Date currTime = new Date();

                    long diffInMilliSec = Math.abs(currTime.getTime() - oldTime.getTime());
                    long hours = diffInMilliSec / (60 * 60 * 1000);
                    Log.i("hours", String.valueOf(hours));
                    if (hours <= days * 24) {
                        viewFeed.add(newsFeed.get(g));
                    }
                }
            }
            boolean b;
            // With at least two recent entries, viewFeed is sorted and used as is, and the header
            // flag is true. Otherwise the sorted candidates are cut to the 240-hour window, and
            // viewFeed is padded from them by position, starting at its own size, up to four
            // entries. Example: one recent entry and six candidates add candidates 1, 2 and 3,
            // giving four entries; candidate 0 is not taken.
            if (viewFeed.size() >= 2) {
                sortByDate(viewFeed);
                b = true;
            } else {

                sortByDate(viewFeedCopy);
                viewFeedCopy = filterRecent(viewFeedCopy);
                int q = viewFeed.size();
                while (q < viewFeedCopy.size() && q < 4) {
                    viewFeed.add(viewFeedCopy.get(q));
                    q++;
                }

                b = false;
            }


            // topNewsHeader records which branch was taken. The top entries are then removed from
            // the head of the home list, and the top list is stored as topNewsList.
            MyApplication.getInstance().putValue("topNewsHeader", b);
            removeDuplicateTop(viewFeed, newsFeed);
            MyApplication.getInstance().putValue("topNewsList", viewFeed);

            // Each banner becomes a placeholder FeedEntry with newsType "6" and is inserted into
            // the list named by its page index: "1" the home list, "10" the newsFeed list, "20"
            // the homeYoutubeFeed list. Banner types 1, 2 and 5 give kinds 3, 4 and 5.
            banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

            for (int b1 = 0; b1 < banners.size(); b1++) {

                Banner b2 = banners.get(b1);
                FeedEntry c = new FeedEntry();

                c.setNewsType("6");
                if (b2.getPageIndex().equals("1")) {
                    // Home-page banners at position "0" are never placed; positions below 1 are
                    // also skipped within each type.
                    if (b2.getInListPosition().equals("0"))
                        continue;
                    if (b2.getBannerType().equals("1")) {

                        c.setKind(String.valueOf(3));
                        if (Integer.parseInt(b2.getInListPosition()) < 1)
                            continue;
                        // The requested position p is shifted by the number of special entries
                        // (kinds 2 to 5) before it, and this count includes banners inserted
                        // earlier in this loop. Example: p = 3 with one kind-3 entry among the
                        // first three gives insertion index 4. The banner's own inListPosition is
                        // then rewritten to that shifted value.
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList"), Integer.parseInt(b2.getInListPosition()));
                        // An empty home list takes no banner, because there is nothing to position
                        // it against.
                        if (((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList")).isEmpty())
                            continue;
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    } else if (b2.getBannerType().equals("2")) {
                        if (Integer.parseInt(b2.getInListPosition()) < 1)
                            continue;
                        c.setKind(String.valueOf(4));
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList"), Integer.parseInt(b2.getInListPosition()));
                        if (((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList")).isEmpty())
                            continue;
                        ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    } else if (b2.getBannerType().equals("5")) {
                        c.setKind(String.valueOf(5));
                        if (Integer.parseInt(b2.getInListPosition()) < 1)
                            continue;
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList"), Integer.parseInt(b2.getInListPosition()));
                        if (((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList")).isEmpty())
                            continue;
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    }
                } else if (b2.getPageIndex().equals("10")) {
                    if (b2.getBannerType().equals("1")) {
                        c.setKind(String.valueOf(3));
                        if (Integer.parseInt(b2.getInListPosition()) < 1)
                            continue;
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed"), Integer.parseInt(b2.getInListPosition()));
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        // For types 1 and 2 on this page, an empty list skips only the insertion;
                        // the banner's position is still rewritten.
                        if (!((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed")).isEmpty())
                            ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    } else if (b2.getBannerType().equals("2")) {
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed"), Integer.parseInt(b2.getInListPosition()));
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        c.setKind(String.valueOf(4));
                        if (!((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed")).isEmpty())
                            ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    } else if (b2.getBannerType().equals("5")) {
                        c.setKind(String.valueOf(5));
                        if (Integer.parseInt(b2.getInListPosition()) < 1)
                            continue;
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed"), Integer.parseInt(b2.getInListPosition()));
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        if (((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed")).isEmpty())
                            continue;
                        ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("newsFeed")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    }
                } else if (b2.getPageIndex().equals("20")) {
                    if (b2.getBannerType().equals("1")) {
                        c.setKind(String.valueOf(3));

                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed"), Integer.parseInt(b2.getInListPosition()));
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        // Same rule for the video page: an empty list skips the insertion, but the
                        // position is still rewritten.
                        if (!((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed")).isEmpty())
                            ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    } else if (b2.getBannerType().equals("2")) {
                        c.setKind(String.valueOf(4));
                        if (Integer.parseInt(b2.getInListPosition()) < 1)
                            continue;
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed"), Integer.parseInt(b2.getInListPosition()));
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        if (!((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed")).isEmpty())
                            ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    } else if (b2.getBannerType().equals("5")) {
                        c.setKind(String.valueOf(5));
                        if (Integer.parseInt(b2.getInListPosition()) < 1)
                            continue;
                        int specialEntries = countSpecialEntries((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed"), Integer.parseInt(b2.getInListPosition()));
                        c.setAdSlot(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                        if (((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed")).isEmpty())
                            continue;
                        ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed")).add(Integer.parseInt(b2.getInListPosition()) + specialEntries, c);
                        b2.setInListPosition(String.valueOf(Integer.parseInt(b2.getInListPosition()) + specialEntries));
                    }
                }
            }

            // Only the last banner's getAdmobStatus value decides, because the loop overwrites s
            // each time; insertAdSlots runs when that value is "1".
            if (banners.size() > 0) {
                String s = "";
                for (int j = 0; j < banners.size(); j++) {
                    s = banners.get(j).getAdmobStatus();
                }
                if (s.equals("1"))
                    insertAdSlots();
            }

            resetElementFields();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends only while a buffer exists. startElement starts a fresh buffer at every element
     * start, so an element's text is whatever follows its last child's start; for leaf elements
     * that is their full text. Text after an end tag keeps going into the same buffer until the
     * next start.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        if (textBuffer != null) {
            for (int i = start; i < start + length; i++)
                textBuffer.append(ch[i]);
        }
    }

    /**
     * Copies the collected text into the open object that the closing element belongs to. For
     * container elements, it files finished objects into lists and maps or stores them. Three
     * separate if-chains, chosen by sectionMode, handle news fields; the header cases continue the
     * third chain, and one more chain covers menu, player, tournament, manager, page and menu-cell
     * elements.
     */
    @Override
    public void endElement(String nameSpaceURI, String localName, String qName) {

        // These maps are read from the store on every end tag. tournament_id, game_count and
        // Tournament dereference them, so both must be in the store before tournaments are parsed.
        LinkedHashMap<String, Badge> UID = (LinkedHashMap<String, Badge>) MyApplication.getInstance().getValue("tournamentUnique");
        LinkedHashMap<String, Option> termsx = (LinkedHashMap<String, Option>) MyApplication.getInstance().getValue("tournamentTerms");

        if (localName.equals(newsIdTag) && sectionMode == 0) {

            // newsID and newsViews must be integers; a non-numeric value throws, and the exception
            // ends the whole parse in parse's catch.
            currentEntry.setNewsId(Integer.parseInt(textBuffer.toString().trim()));

        } else if (localName.equals(newsDateTag) && sectionMode == 0) {

            currentEntry.setDate(textBuffer.toString().trim());

        } else if (localName.equals(newsTimeTag) && sectionMode == 0) {

            currentEntry.setTime(textBuffer.toString().trim());

        } else if (localName.equals(newsTypeTag) && sectionMode == 0) {

            currentEntry.setNewsType(textBuffer.toString().trim());
            // Any entry that has a newsType is marked kind "1", the kind that insertAdSlots
            // counts.
            currentEntry.setKind("1");

        } else if (localName.equals(newsViewsTag) && sectionMode == 0) {

            currentEntry.setViews(Integer.parseInt(StringUtils.nullToEmpty(textBuffer.toString().trim())));

        } else if (localName.equals(newsTitleTag) && sectionMode == 0) {

            currentEntry.setTitle(textBuffer.toString().trim());

        } else if (localName.equals(newsBodyUrlTag) && sectionMode == 0) {

            currentEntry.setBodyUrl(textBuffer.toString().trim());

        } else if (localName.equals(newsYoutubeUrlTag) && sectionMode == 0) {

            currentEntry.setYoutubeUrl(StringUtils.nullToEmpty(textBuffer.toString().trim()));

        } else if (localName.equals(homeNewsTag) && sectionMode == 0) {
            // Only entries with at least four stored images are kept. In mode 0 a picture is
            // stored only if it has a picChangeTime attribute, so an entry can be dropped when
            // some of its pictures lack that attribute.
            if (currentEntry.getImages().size() >= 4) {
                currentEntry.setKind(String.valueOf(1));
                homeEntries.add(currentEntry);
            }
        }

        // video news

        if (localName.equals(newsIdTag) && sectionMode == 1) {

            // Mode 1 is entered at the homeYoutubeFeed start and fills youtubeEntries with the
            // same field rules as the home list.
            currentEntry.setNewsId(Integer.parseInt(textBuffer.toString().trim()));

        } else if (localName.equals(newsDateTag) && sectionMode == 1) {

            currentEntry.setDate(textBuffer.toString().trim());

        } else if (localName.equals(newsTimeTag) && sectionMode == 1) {

            currentEntry.setTime(textBuffer.toString().trim());

        } else if (localName.equals(newsTypeTag) && sectionMode == 1) {

            currentEntry.setNewsType(textBuffer.toString().trim());
            currentEntry.setKind("1");

        } else if (localName.equals(newsViewsTag) && sectionMode == 1) {

            currentEntry.setViews(Integer.parseInt(StringUtils.nullToEmpty(textBuffer.toString().trim())));

        } else if (localName.equals(newsTitleTag) && sectionMode == 1) {

            currentEntry.setTitle(textBuffer.toString().trim());

        } else if (localName.equals(newsBodyUrlTag) && sectionMode == 1) {

            currentEntry.setBodyUrl(textBuffer.toString().trim());

        } else if (localName.equals(newsYoutubeUrlTag) && sectionMode == 1) {

            currentEntry.setYoutubeUrl(StringUtils.nullToEmpty(textBuffer.toString().trim()));

        } else if (localName.equals(homeNewsTag) && sectionMode == 1) {

            // The same four-image rule applies, but in this mode every picture is stored whatever
            // its attributes.
            if (currentEntry.getImages().size() >= 4) {
                currentEntry.setKind(String.valueOf(1));
                youtubeEntries.add(currentEntry);
            }
        }


        /// end of video news


        if (localName.equals(newsIdTag) && sectionMode == 4) {

            // Mode 4 starts at homeNewsFeed and fills newsEntries. The header branches continue
            // this else-if chain, so they are tested only when none of the mode-4 tests matched.
            currentEntry.setNewsId(Integer.parseInt(textBuffer.toString().trim()));

        } else if (localName.equals(newsDateTag) && sectionMode == 4) {

            currentEntry.setDate(textBuffer.toString().trim());

        } else if (localName.equals(newsTimeTag) && sectionMode == 4) {

            currentEntry.setTime(textBuffer.toString().trim());

        } else if (localName.equals(newsTypeTag) && sectionMode == 4) {

            currentEntry.setNewsType(textBuffer.toString().trim());
            currentEntry.setKind("1");

        } else if (localName.equals(newsViewsTag) && sectionMode == 4) {

            currentEntry.setViews(Integer.parseInt(StringUtils.nullToEmpty(textBuffer.toString().trim())));

        } else if (localName.equals(newsTitleTag) && sectionMode == 4) {

            currentEntry.setTitle(textBuffer.toString().trim());

        } else if (localName.equals(newsBodyUrlTag) && sectionMode == 4) {

            currentEntry.setBodyUrl(textBuffer.toString().trim());

        } else if (localName.equals(newsYoutubeUrlTag) && sectionMode == 4) {

            currentEntry.setYoutubeUrl(StringUtils.nullToEmpty(textBuffer.toString().trim()));

        } else if (localName.equals(homeNewsTag) && sectionMode == 4) {

            if (currentEntry.getImages().size() >= 4) {
                currentEntry.setKind(String.valueOf(1));
                newsEntries.add(currentEntry);
            }
        }

        //<-----Feed---->

        else if (localName.equals("club_icons")) {

            // Header values go into the LinksConfig created at the header start, so the header
            // element must have started before any of these elements.
            allLinks.setClubIcons(textBuffer.toString().trim());

        } else if (localName.equals("storeURL")) {

            allLinks.setStoreUrl(textBuffer.toString().trim());

        } else if (localName.equals("facebookURL")) {

            allLinks.setFacebookUrl(textBuffer.toString().trim());

        } else if (localName.equals("twitterURL")) {

            allLinks.setTwitterUrl(textBuffer.toString().trim());

        } else if (localName.equals("ticketsURL")) {

            allLinks.setTicketsUrl(textBuffer.toString().trim());

        } else if (localName.equals("instagramURL")) {

            allLinks.setInstagramUrl(textBuffer.toString().trim());

        } else if (localName.equals("youtubeURL")) {

            allLinks.setYoutubeUrl(textBuffer.toString().trim());

        } else if (localName.equals("magazineURL")) {

            allLinks.setMagazineUrl(textBuffer.toString().trim());

        } else if (localName.equals("home_match_id")) {

            allLinks.setHomeMatchId(textBuffer.toString().trim());


        } else if (localName.equals("app_maintenance")) {

            // app_maintenance, app_version_protect and topNewsLimit are parsed as integers.
            allLinks.setMaintenance(Integer.parseInt(textBuffer.toString().trim()));

        } else if (localName.equals("app_maintenance_off_android")) {

            allLinks.setMaintenanceOffAndroid(textBuffer.toString().trim());

        } else if (localName.equals("app_version_protect")) {


            allLinks.setVersionProtect(Integer.parseInt(textBuffer.toString().trim()));


        } else if (localName.equals("dim_quiz")) {

            allLinks.setDimQuiz(textBuffer.toString().trim());

        } else if (localName.equals("dim_quiz_timestamp")) {

            allLinks.setDimQuizTimestamp(textBuffer.toString().trim());

        } else if (localName.equals(androidKey)) {

            // Matches the element name held in androidKey.
            allLinks.setAndroidVersion(textBuffer.toString().trim());

        } else if (localName.equals("topNewsLimit")) {

            allLinks.setTopNewsLimit(Integer.parseInt(textBuffer.toString().trim()));

        } else if (localName.equals("header") && menuMode == 0) {

            // The header's LinksConfig is published under allLinks only while menuMode is still 0.
            // homeMenu sets menuMode to 1 and nothing sets it back, so a header that ends after
            // homeMenu is not published.
            MyApplication.getInstance().putValue("allLinks", allLinks);

        } else if (localName.equals("gcm_api_key")) {

            // Stored without trimming, unlike the other header values; the menu filters compare it
            // with the empty string.
            allLinks.setGcmApiKey(textBuffer.toString());

        }

        //<-----Menu---->

        if (localName.equals("menu_version")) {

            // Menu style tags are paired with MenuConfig setters only by this chain, and many
            // pairs don't share a name (menu_version goes to setBackgroundColor), so readers must
            // use the setter a tag is routed to. Color-like tags get a leading "#".
            menuConfig.setBackgroundColor(textBuffer.toString());

        } else if (localName.equals("menu_type")) {

            menuConfig.setMenuTitle(textBuffer.toString());

        } else if (localName.equals("menu_dialog")) {

            menuConfig.setFontFamily(textBuffer.toString());

        } else if (localName.equals("menu_bg_color")) {

            menuConfig.setTextColor("#" + textBuffer.toString());

        } else if (localName.equals("menu_offset")) {

            menuConfig.setIconColor(textBuffer.toString());

        } else if (localName.equals("row_separator_color")) {

            menuConfig.setHoverColor("#" + textBuffer.toString());

        } else if (localName.equals("menu_selected_bg_color")) {

            menuConfig.setLogoUrl("#" + textBuffer.toString());

        } else if (localName.equals("menu_picURL")) {

            menuConfig.setFooterColor(textBuffer.toString());

        } else if (localName.equals("menu_picURL_ts")) {

            menuConfig.setDividerColor(textBuffer.toString());

        } else if (localName.equals("menu_extend_picURL")) {

            menuConfig.setCornerRadius(textBuffer.toString());

        } else if (localName.equals("menu_extend_picURL_ts")) {

            menuConfig.setColumnCount(textBuffer.toString());

        } else if (localName.equals("menu_font_uppercase")) {

            menuConfig.setHeaderHeight(textBuffer.toString());

        } else if (localName.equals("cell_ratio")) {

            menuConfig.setSelectedColor(textBuffer.toString());

        } else if (localName.equals("cell_font")) {

            menuConfig.setTitleSize(textBuffer.toString());

        } else if (localName.equals("cell_font_color")) {

            menuConfig.setSubtitleSize("#" + textBuffer.toString());

        } else if (localName.equals("cell_font_size")) {

            menuConfig.setItemSpacing(textBuffer.toString());

        } else if (localName.equals("subrow_bg_color")) {

            menuConfig.setBorderWidth("#" + textBuffer.toString());

        } else if (localName.equals("subrow_bg_alpha")) {

            menuConfig.setPaddingTop(textBuffer.toString());

        } else if (localName.equals("subrow_font_color")) {

            menuConfig.setPaddingBottom("#" + textBuffer.toString());

        } else if (localName.equals("subrow_font")) {

            menuConfig.setMarginStart(textBuffer.toString());

        } else if (localName.equals("subrow_font_size")) {

            menuConfig.setMarginEnd(textBuffer.toString());

        } else if (localName.equals("subrow_scroll")) {

            menuConfig.setSortOrder((textBuffer.toString()));

        } else if (localName.equals("subrow_icon_nr")) {

            menuConfig.setVisibility(textBuffer.toString());

        } else if (localName.equals("subrow_icon_offset")) {

            menuConfig.setOpacity(textBuffer.toString());

        } else if (localName.equals("subrow_ratio")) {

            menuConfig.setPhoneNumber(textBuffer.toString());

        } else if (localName.equals("submenu_offset")) {

            menuConfig.setEmailAddress(textBuffer.toString());

        } else if (localName.equals("submenu_separator_color")) {

            menuConfig.setShadowColor("#" + textBuffer.toString());

        } else if (localName.equals("subrow_font_uppercase")) {

            menuConfig.setAlignment(textBuffer.toString());

        } else if (localName.equals("menuHeader") && menuMode == 1) {

            // The config is attached to menuData only at the menuHeader end while menuMode is 1,
            // that is, after homeMenu has started.
            menuData.setConfig(menuConfig);
            Log.d("", "");

            //<-----Player---->

        } else if (localName.equals(playerIdTag)) {

            // Player fields go into the currentPlayer created at singlePlayer start; player tags
            // are matched without checking sectionMode.
            currentPlayer.setId(textBuffer.toString().trim());

        } else if (localName.equals(playerNameTag)) {

            currentPlayer.setName(textBuffer.toString().trim());

        } else if (localName.equals(playerNationTag)) {

            currentPlayer.setNation(textBuffer.toString().trim());

        } else if (localName.equals(playerAgeTag)) {

            currentPlayer.setAge(textBuffer.toString().trim());

        } else if (localName.equals(playerNumberTag)) {

            currentPlayer.setNumber(textBuffer.toString().trim());

        } else if (localName.equals(singlePlayerTag)) {

            // A finished player is added both to its position's list and to the flat playerInfo
            // list.
            positionPlayers.add(currentPlayer);
            playerInfo.add(currentPlayer);

        } else if (localName.equals(playerPositionTag)) {


            // Maps the position's list under positionKey ("0", "1", ...) in document order.
            playersByPosition.put(positionKey, positionPlayers);

        } else if (localName.equals("tournament_id")) {


            // Fills the Item opened at Tournament start: rank is the tournament id, count is the
            // TourUID, and code is the ts attribute of the enclosing TourUniqueID. When the
            // TourUID has no tournamentUnique entry, the label comes from tournamentTerms by
            // tournament id. When it has one and that entry's count equals the TourUID, the
            // tournament title is taken from the entry. Example: TourUID 17 with an entry whose
            // count is 17 gets that entry's title.
            currentItem.setRank(Integer.parseInt(textBuffer.toString().trim()));
            currentItem.setCount(currentTournament.getOrder());
            currentItem.setCode(currentTournament.getCode());

            int ID = Integer.parseInt(textBuffer.toString().trim());

            String u;
            if (UID.get(String.valueOf(currentTournament.getOrder())) == null) {
                u = "";
                currentItem.setLabel(((Option) termsx.get(String.valueOf(ID))).getText());

            } else u = String.valueOf(UID.get(String.valueOf(currentTournament.getOrder())).getCount());

            if (u.equals(String.valueOf(currentTournament.getOrder()))) {
                currentTournament.setTitle(UID.get(String.valueOf(currentTournament.getOrder())).getTitle());
            }


            Log.i("id", "");

        } else if (localName.equals("game_count")) {

            // Without a tournamentUnique entry, the score is this game_count. With one, the counts
            // of all Tournaments under the same TourUniqueID are summed in gameCountTotal, and the
            // running total is written to the shared Item. Example: 10 and then 12 give a final
            // score of 22.
            Item m;
            if (UID.get(String.valueOf(currentTournament.getOrder())) == null) {

                m = currentItem;
                m.setScore(Integer.parseInt(textBuffer.toString().trim()));
            } else {
                gameCountTotal += Integer.parseInt(textBuffer.toString().trim());
                m = currentItem;
                m.setScore(gameCountTotal);
            }

        } else if (localName.equals("Category")) {

            // All three maps are keyed by the category name taken from teamCategory, so two
            // categories with the same name overwrite each other.
            vellaRio.put(currentCategory.getName(), currentItems);
            standings.put(currentCategory.getName(), categoryStandings);
            categoriesById.put(currentCategory.getName(), currentCategory);

        } else if (localName.equals("Standings")) {

            // Adds the Item to the standings list once per TourUniqueID, only when it has rows and
            // the pending flag set at TourUniqueID start is still on.
            if (currentItem.getEntries().size() > 0 && standingsPending) {
                categoryStandings.add(currentItem);

                standingsPending = false;
            }


        } else if (localName.equals("Tournament")) {

            // A Tournament whose TourUID has no tournamentUnique entry gets its own Item, added to
            // both the standings and fixture lists. A known TourUID adds its shared Item once, and
            // only after a non-zero game total; clearing tournamentPending then makes later
            // Tournaments of that id feed the same Item.
            if (UID.get(String.valueOf(currentTournament.getOrder())) == null) {
                categoryStandings.add(currentItem);
                currentItems.add(currentItem);
                return;

            }
            if (tournamentPending && gameCountTotal != 0) {
                currentItems.add(currentItem);

                tournamentPending = false;
            }


        } else if (localName.equals("TourUniqueID")) {
            // Resets the running game total so the next TourUniqueID starts from 0.
            gameCountTotal = 0;

            //<-----Manager---->

        } else if (localName.equals("managerID")) {

            // Manager fields go into the currentManager created at singleManager start.
            currentManager.setId(textBuffer.toString().trim());

        } else if (localName.equals("managerName")) {

            currentManager.setName(textBuffer.toString().trim());

        } else if (localName.equals("managerNation")) {

            currentManager.setNation(textBuffer.toString().trim());

        } else if (localName.equals("managerAge")) {

            currentManager.setAge(textBuffer.toString().trim());

        } else if (localName.equals("managerPosition")) {

            currentManager.setPosition(textBuffer.toString().trim());

        } else if (localName.equals("singleManager")) {

            managers.add(currentManager);

            //<----Home page---->

        } else if (localName.equals("homePage")) {

            // Publishes the list objects themselves, so parse's later edits to them are visible
            // through the store.
            MyApplication.getInstance().putValue("homeScreenArrayList", homeEntries);

        } else if (localName.equals("homeYoutubeFeed")) {

            MyApplication.getInstance().putValue("homeYoutubeFeed", youtubeEntries);

            //<-----News page(site news)---->

        } else if (localName.equals("homeNewsFeed")) {

            MyApplication.getInstance().putValue("newsFeed", newsEntries);

            //<----Management page---->
        } else if (localName.equals("managementInfo")) {

            MyApplication.getInstance().putValue("managementInfo", managers);

            //<----Players info page----->
        } else if (localName.equals("playerInfo")) {

            MyApplication.getInstance().putValue("playerInfo", playerInfo);
            MyApplication.getInstance().putValue("playerInfoHash", playersByPosition);

            //<-----Fixtures and Standings page---->
        } else if (localName.equals("Tournaments")) {

            // categoriesById, vellaRio and standings are final maps created with the handler and
            // never cleared, so they carry entries across parses on one instance.
            MyApplication.getInstance().putValue("completedTournamentses", categoriesById);
            MyApplication.getInstance().putValue("vellaRioTest", vellaRio);
            MyApplication.getInstance().putValue("standingLeagueTest", standings);

            //<----Menu page----->

            // All cells
        } else if (localName.equals("index") && cellLevel == 0) {
            // A top-level cell keeps its index text as its title only if menuIndexes contains that
            // text; otherwise the title becomes null and the cell is dropped at menuCell end. An
            // accepted empty index gets a generated title from nextIndexId: the first is "1000",
            // the next "1001".
            boolean mContains = false;

            for (int n = 0; n < menuIndexes.size(); n++) {

                if (menuIndexes.get(n).equals(textBuffer.toString())) {

                    if (textBuffer.toString().equals("")) {

                        currentCell.setTitle(String.valueOf(nextIndexId));
                        nextIndexId++;
                        usedIndexIds.add(nextIndexId);


                    } else {
                        currentCell.setTitle(textBuffer.toString());
                    }

                    mContains = true;

                }

            }
            if (!mContains) {

                currentCell.setTitle(null);
            }


        } else if (localName.equals("term") && cellLevel == 0) {

            // Cell text goes to setters whose names differ from the tags: term to setIconName,
            // icon_url to setDescription, icon_url_ts to setImageUrl, cell_bg_color (with "#") to
            // setSubtitle and cell_bg_alpha to setLink.
            currentCell.setIconName(textBuffer.toString());

        } else if (localName.equals("icon_url") && cellLevel == 0) {

            currentCell.setDescription(textBuffer.toString());

        } else if (localName.equals("icon_url_ts") && cellLevel == 0) {

            currentCell.setImageUrl(textBuffer.toString());

        } else if (localName.equals("cell_bg_color") && cellLevel == 0) {

            currentCell.setSubtitle("#" + textBuffer.toString());

        } else if (localName.equals("cell_bg_alpha") && cellLevel == 0) {

            currentCell.setLink(textBuffer.toString());

            // Sub cells
        } else if (localName.equals("index") && cellLevel == 1) {
            // Sub cells use the same accepted-index rule but get no generated title; an accepted
            // empty index stays as the empty string.
            boolean mContains = false;
            for (int n = 0; n < menuIndexes.size(); n++) {

                if (menuIndexes.get(n).equals(textBuffer.toString())) {

                    currentSubCell.setTitle(textBuffer.toString());
                    mContains = true;

                }

            }
            if (!mContains) {

                currentSubCell.setTitle(null);
            }

        } else if (localName.equals("term") && cellLevel == 1) {

            // For a sub cell, term goes to setSubtitle, icon_url to setIconName and icon_url_ts to
            // setUrl.
            currentSubCell.setSubtitle(textBuffer.toString());

        } else if (localName.equals("icon_url") && cellLevel == 1) {

            currentSubCell.setIconName(textBuffer.toString());

        } else if (localName.equals("icon_url_ts") && cellLevel == 1) {

            currentSubCell.setUrl(textBuffer.toString());

        } else if (localName.equals("menuCell")) {
            // A finished cell joins its row unless its title is null or a listed title lacks its
            // LinksConfig value. Title 240 needs a sponsor name, 220 a sponsor id, 210 a game
            // tutorial ts, 230 a gcm key, 300 a sponsor dialog top icon, 30 a home match id, 340 a
            // sponsor home background, and 620 a quiz timestamp that is neither "0" nor empty.
            // These getters are compared with equals, so the header must have filled allLinks
            // before the menu.
            if (currentCell.getTitle() == null) {
                return;
            }
            if (allLinks.getSponsorName().equals("") && currentCell.getTitle().equals("240")) {

                skip240 = true;
                return;
            } else if (allLinks.getSponsorId().equals("") && currentCell.getTitle().equals("220")) {

                skip220 = true;
                return;
            } else if (allLinks.getGameTutorialTs().equals("") && currentCell.getTitle().equals("210")) {

                skip210 = true;
                return;
            } else if (allLinks.getGcmApiKey().equals("") && currentCell.getTitle().equals("230") || allLinks.getSponsorDlgTopIcon().equals("") && currentCell.getTitle().equals("300") || allLinks.getHomeMatchId().equals("") && currentCell.getTitle().equals("30") || allLinks.getSponsorHomeBg().equals("") && currentCell.getTitle().equals("340")) {

                skipOtherCells = true;
                return;
            } else if ((allLinks.getDimQuizTimestamp().equals("0") || allLinks.getDimQuizTimestamp().equals("")) && currentCell.getTitle().equals("620"))
                return;

            currentRow.getSections().add(currentCell);


        } else if (localName.equals("menuRow")) {

            // Rows are keyed "0", "1", ... by rowIndex, the numbering that the prune methods rely
            // on.
            menuCatalogs.put(String.valueOf(rowIndex), currentRow);

            rowIndex++;


        } else if (localName.equals("subMenuCell")) {
            // Sub cells pass the same filters and are added to the cell that is currently open. A
            // cell is only added to its row at its own end, so a dropped parent takes its accepted
            // sub cells with it.
            if (currentSubCell.getTitle() == null)
                return;
            if ((allLinks.getDimQuizTimestamp().equals("0") || allLinks.getDimQuizTimestamp().equals("")) && currentSubCell.getTitle().equals("620"))
                return;
            if (allLinks.getSponsorName().equals("") && currentSubCell.getTitle().equals("240")) {

                skip240 = true;
                return;
            } else if (allLinks.getSponsorId().equals("") && currentSubCell.getTitle().equals("220")) {

                skip220 = true;
                return;
            } else if (allLinks.getGameTutorialTs().equals("") && currentSubCell.getTitle().equals("210")) {

                skip210 = true;
                return;
            } else if (allLinks.getGcmApiKey().equals("") && currentSubCell.getTitle().equals("230") || allLinks.getSponsorDlgTopIcon().equals("") && currentSubCell.getTitle().equals("300") || allLinks.getHomeMatchId().equals("") && currentSubCell.getTitle().equals("30") || allLinks.getSponsorHomeBg().equals("") && currentSubCell.getTitle().equals("340")) {

                skipOtherCells = true;
                return;
            } else if (allLinks.getDimQuizTimestamp().equals("0") && currentSubCell.getTitle().equals("620")) {
                return;
            }

            currentCell.getItems().add(currentSubCell);

        } else if (localName.equals("menuData")) {

            // The row map is attached and menuData is stored as soon as the menu closes, before
            // parse prunes it; pruning then changes these same map objects.
            menuData.setSectionMap(menuCatalogs);
            Log.d("", "");
            MyApplication.getInstance().putValue(StorageKeys.wParser, menuData);

        }

    }

    /**
     * Opens the object that an element starts, reads values carried in attributes and switches
     * mode. sectionMode is 0 only at first; homeYoutubeFeed, homeNewsFeed, singlePlayer and
     * singleManager move it to 1, 4, 2 or 3, and nothing moves it back, so home page news must
     * come before those blocks. An element name is handled by the first branch that fits, so
     * branch order matters.
     */
    @Override
    public void startElement(String nameSpaceURI, String localName,
                             String qName, Attributes atts) {

        // These maps are fetched from the store at every element start; Category, TourUniqueID,
        // Tournament, home_match_id and Standing look values up in them.
        final LinkedHashMap<String, CategoryTerm> categories = (LinkedHashMap<String, CategoryTerm>) MyApplication.getInstance().getValue("teamCategory");
        LinkedHashMap<String, Badge> UID = (LinkedHashMap<String, Badge>) MyApplication.getInstance().getValue("tournamentUnique");
        LinkedHashMap<String, Profile> teamsEntry = (LinkedHashMap<String, Profile>) MyApplication.getInstance().getValue("teamTerms");

        // A fresh buffer at every start element discards text left from the previous element.
        textBuffer = new StringBuilder();

        if (localName.equals(homeNewsTag) && sectionMode == 0) {

            currentEntry = new FeedEntry();
            sectionMode = 0;

        } else if (localName.equals(prevPictureTag) && sectionMode == 0) {

            currentImage = new FeedImage();

            // picWidth and picHeight must be integers when present. In mode 0 the picture joins
            // the entry only if picChangeTime is present.
            if (atts.getValue(picWidthTag) != null)
                currentImage.setWidth(Integer.parseInt(atts.getValue(picWidthTag)));
            if (atts.getValue("picHeight") != null)
                currentImage.setHeight(Integer.parseInt(atts.getValue("picHeight")));
            if (atts.getValue(picUrlTag) != null)
                currentImage.setUrl(atts.getValue(picUrlTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentImage.setTimestamp(atts.getValue(picChangeTimeTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentEntry.getImages().add(currentImage);

            //Youtube

        } else if (localName.equals("homeYoutubeFeed")) {

            // Switches to the video section, so the following homeNews starts go to the mode-1
            // branch.
            sectionMode = 1;

        } else if (localName.equals(homeNewsTag) && sectionMode == 1) {

            currentEntry = new FeedEntry();

        } else if (localName.equals(prevPictureTag) && sectionMode == 1) {

            currentImage = new FeedImage();

            if (atts.getValue(picWidthTag) != null)
                currentImage.setWidth(Integer.parseInt(atts.getValue(picWidthTag)));
            if (atts.getValue("picHeight") != null)
                currentImage.setHeight(Integer.parseInt(atts.getValue("picHeight")));
            if (atts.getValue(picUrlTag) != null)
                currentImage.setUrl(atts.getValue(picUrlTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentImage.setTimestamp(atts.getValue(picChangeTimeTag));


            // In modes 1 and 4 every picture is added, whatever attributes it has.
            currentEntry.getImages().add(currentImage);

            //end Youtube

        } else if (localName.equals("homeNewsFeed")) {

            // Switches to the site-news section, filled into newsEntries.
            sectionMode = 4;

        } else if (localName.equals(homeNewsTag) && sectionMode == 4) {

            currentEntry = new FeedEntry();

        } else if (localName.equals(prevPictureTag) && sectionMode == 4) {

            currentImage = new FeedImage();

            if (atts.getValue(picWidthTag) != null)
                currentImage.setWidth(Integer.parseInt(atts.getValue(picWidthTag)));
            if (atts.getValue("picHeight") != null)
                currentImage.setHeight(Integer.parseInt(atts.getValue("picHeight")));
            if (atts.getValue(picUrlTag) != null)
                currentImage.setUrl(atts.getValue(picUrlTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentImage.setTimestamp(atts.getValue(picChangeTimeTag));


            currentEntry.getImages().add(currentImage);


            //<--------Feed----->

        } else if (localName.equals("header") && menuMode == 0) {

            // A new LinksConfig is created only while menuMode is 0, so a header after homeMenu
            // keeps the earlier one.
            allLinks = new LinksConfig();
            menuMode = 0;

        } else if (localName.equals("homeMenu")) {

            // Starts the menu style block and sets menuMode to 1, which the menuHeader end
            // requires.
            menuConfig = new MenuConfig();
            menuMode = 1;

        } else if (localName.equals("menuData")) {

            // A new row map per menuData element; rows closed later are put into it.
            menuCatalogs = new LinkedHashMap<String, MenuCatalog>();
            menuSections = new ArrayList<MenuSection>();

        } else if (localName.equals("menuRow")) {

            currentRow = new MenuCatalog();


        } else if (localName.equals("menuCell")) {

            // Back to cell level: fields read until a subMenuCell begins belong to this cell.
            cellLevel = 0;
            currentCell = new MenuSection();

        } else if (localName.equals("subMenuCell")) {
            cellLevel = 1;
            currentSubCell = new MenuEntry();
        } else if (localName.equals("home_match_id")) {

            // The TourUID attribute sets the home tournament uid and, when tournamentUnique has an
            // entry for it, the league name from that entry's title.
            if (atts.getValue("TourUID") != null) {
                allLinks.setHomeTourUid(atts.getValue("TourUID").toString().trim());
                if (UID.get(atts.getValue("TourUID").trim()) != null)
                    allLinks.setLeagueName(UID.get(atts.getValue("TourUID").trim()).getTitle());
            }

            //<------Terms----->

        } else if (localName.equals("Term")) {

            atts.getValue("term_id");
            StringUtils.nullToEmpty(atts.getValue("term"));

            // from here are usually players
        } else if (localName.equals(playerPositionTag)) {

            // Each position opens a new player list under the next positionKey and remembers its
            // positionName for the players inside it.
            positionPlayers = new ArrayList<Player>();
            positionKey = String.valueOf(positionIndex);
            positionIndex++;
            positionName = atts.getValue("positionName");

        } else if (localName.equals(singlePlayerTag)) {

            currentPlayer = new Player();
            currentPlayer.setPositionName(positionName);
            // Mode 2 routes prevPicture elements to this player's pictures.
            sectionMode = 2;

        } else if (localName.equals("eInfo")) {

            // An info link is kept only when it has a termID attribute; infoID goes to setType,
            // infoValue to setName and termID to setUrl.
            Link currentLink = new Link();

            if (atts.getValue("infoID") != null)
                currentLink.setType(atts.getValue("infoID"));
            if (atts.getValue("infoValue") != null)
                currentLink.setName(atts.getValue("infoValue"));
            if (atts.getValue("termID") != null)
                currentLink.setUrl(atts.getValue("termID"));
            if (atts.getValue("termID") != null)
                currentPlayer.getInfos().add(currentLink);

            //<------Fixtures and Standings----->

        } else if (localName.equals("Category")) {

            // category_id must be an integer and must be present in teamCategory, whose entry
            // supplies the name used as the map key at Category end. New fixture and standings
            // lists begin here.
            currentCategory = new Category();
            currentCategory.setCategoryId(Integer.parseInt(atts.getValue("category_id")));
            currentCategory.setName((categories.get((atts.getValue("category_id")))).getName());
            currentItems = new ArrayList<Item>();
            categoryStandings = new ArrayList<Item>();

        } else if (localName.equals("TourUniqueID")) {

            // TourUID must be an integer. When tournamentUnique has an entry for it whose count
            // equals the TourUID, the title is copied and both pending flags are set. With no
            // entry, standingsPending is cleared; an entry with a different count leaves both
            // flags as they were.
            currentTournament = new Category2();
            currentTournament.setOrder(Integer.parseInt((atts.getValue("TourUID"))));
            currentTournament.setCode(atts.getValue("ts"));

            String u;
            if (UID.get(String.valueOf(currentTournament.getOrder())) == null) {
                u = "";
                standingsPending = false;

            } else u = String.valueOf(UID.get(String.valueOf(currentTournament.getOrder())).getCount());

            if (u.equals(String.valueOf(currentTournament.getOrder()))) {
                currentTournament.setTitle(UID.get(String.valueOf((atts.getValue("TourUID")))).getTitle());

                tournamentPending = true;
                standingsPending = true;
            }


        } else if (localName.equals("Tournament")) {


            // A TourUID without a tournamentUnique entry gets a new Item for each Tournament. A
            // known one gets a new Item only for the first Tournament, while tournamentPending is
            // set, labelled with the tournament title. Otherwise the method returns, and later
            // tournament_id and game_count values write into the same currentItem.
            if (UID.get(String.valueOf(currentTournament.getOrder())) == null) {
                currentItem = new Item();



            } else if (tournamentPending) {
                currentItem = new Item();
                currentItem.setLabel(currentTournament.getTitle());

            } else return;

            // The Item is also added to the category's own tournaments list.
            currentCategory.getTournaments().add(currentItem);

        } else if (localName.equals("Standing")) {

            // This local StandingRow shadows the currentEntry field. Numeric attributes must be
            // integers when present, and a present team_id must be in teamTerms, which supplies
            // the team name.
            StandingRow currentEntry = new StandingRow();

            if (atts.getValue("team_id") != null)
                currentEntry.setTeamId(Integer.parseInt(atts.getValue("team_id")));
            if (atts.getValue("position") != null)
                currentEntry.setPosition(Integer.parseInt(atts.getValue("position")));
            if (atts.getValue("team_id") != null)
                currentEntry.setTeamName(teamsEntry.get(atts.getValue("team_id")).getName());
            if (atts.getValue("points_total") != null)
                currentEntry.setPointsTotal(Integer.parseInt(atts.getValue("points_total")));
            if (atts.getValue("matches_total") != null)
                currentEntry.setMatchesTotal(Integer.parseInt(atts.getValue("matches_total")));
            if (atts.getValue("win_total") != null)
                currentEntry.setWinTotal(Integer.parseInt(atts.getValue("win_total")));
            if (atts.getValue("draw_total") != null)
                currentEntry.setDrawTotal(Integer.parseInt(atts.getValue("draw_total")));
            if (atts.getValue("loss_total") != null)
                currentEntry.setLossTotal(Integer.parseInt(atts.getValue("loss_total")));
            if (atts.getValue("goals_for_total") != null)
                currentEntry.setGoalsForTotal(Integer.parseInt(atts.getValue("goals_for_total")));
            if (atts.getValue("goals_against_total") != null)
                currentEntry.setGoalsAgainstTotal(Integer.parseInt(atts.getValue("goals_against_total")));
            if (atts.getValue("points_home") != null)
                currentEntry.setPointsHome(Integer.parseInt(atts.getValue("points_home")));
            if (atts.getValue("matches_home") != null)
                currentEntry.setMatchesHome(Integer.parseInt(atts.getValue("matches_home")));
            if (atts.getValue("win_home") != null)
                currentEntry.setWinHome(Integer.parseInt(atts.getValue("win_home")));
            if (atts.getValue("draw_home") != null)
                currentEntry.setDrawHome(Integer.parseInt(atts.getValue("draw_home")));
            if (atts.getValue("loss_home") != null)
                currentEntry.setLossHome(Integer.parseInt(atts.getValue("loss_home")));
            if (atts.getValue("goals_for_home") != null)
                currentEntry.setGoalsForHome(Integer.parseInt(atts.getValue("goals_for_home")));
            if (atts.getValue("goals_against_home") != null)
                currentEntry.setGoalsAgainstHome(Integer.parseInt(atts.getValue("goals_against_home")));
            if (atts.getValue("points_away") != null)
                currentEntry.setPointsAway(Integer.parseInt(atts.getValue("points_away")));
            if (atts.getValue("matches_away") != null)
                currentEntry.setMatchesAway(Integer.parseInt(atts.getValue("matches_away")));
            if (atts.getValue("win_away") != null)
                currentEntry.setWinAway(Integer.parseInt(atts.getValue("win_away")));
            if (atts.getValue("draw_away") != null)
                currentEntry.setDrawAway(Integer.parseInt(atts.getValue("draw_away")));
            if (atts.getValue("loss_away") != null)
                currentEntry.setLossAway(Integer.parseInt(atts.getValue("loss_away")));
            if (atts.getValue("goals_for_away") != null)
                currentEntry.setGoalsForAway(Integer.parseInt(atts.getValue("goals_for_away")));
            if (atts.getValue("goals_against_away") != null)
                currentEntry.setGoalsAgainstAway(Integer.parseInt(atts.getValue("goals_against_away")));

            // Rows attach to the Item of the current Tournament.
            currentItem.getEntries().add(currentEntry);

            // here are usually managers
        } else if (localName.equals("singleManager")) {

            currentManager = new Manager();
            // Mode 3 routes prevPicture elements to this manager's pictures.
            sectionMode = 3;

        } else if (localName.equals(prevPictureTag) && sectionMode == 3) {

            // Manager and player pictures are added only when picChangeTime is present, and no
            // height is read for them.
            PlayerPicture currentImage = new PlayerPicture();

            if (atts.getValue(picWidthTag) != null)
                currentImage.setWidth(Integer.parseInt(atts.getValue(picWidthTag)));
            if (atts.getValue(picUrlTag) != null)
                currentImage.setUrl(atts.getValue(picUrlTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentImage.setTimestamp(atts.getValue(picChangeTimeTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentManager.getPictures().add(currentImage);

        } else if (localName.equals(prevPictureTag) && sectionMode == 2) {

            PlayerPicture currentImage = new PlayerPicture();

            if (atts.getValue(picWidthTag) != null)
                currentImage.setWidth(Integer.parseInt(atts.getValue(picWidthTag)));

            if (atts.getValue(picUrlTag) != null)
                currentImage.setUrl(atts.getValue(picUrlTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentImage.setTimestamp(atts.getValue(picChangeTimeTag));
            if (atts.getValue(picChangeTimeTag) != null)
                currentPlayer.getPictures().add(currentImage);

        } else if (localName.equals("game_sponsor")) {

            // Only attributes that are present are set on LinksConfig. sponsor_id, name,
            // sponsor_dlg_top_icon and sponsor_home_bg later decide whether menu cells 220, 240,
            // 300 and 340 are kept, and banner_timestamp feeds both setSponsorBannerTimestamp and
            // setBannerTimestamp.
            if (atts.getValue("sponsor_id") != null)
                allLinks.setSponsorId(atts.getValue("sponsor_id"));

            if (atts.getValue("title") != null)
                allLinks.setSponsorTitle(atts.getValue("title"));

            if (atts.getValue("name") != null)
                allLinks.setSponsorName(atts.getValue("name"));

            if (atts.getValue("url") != null)
                allLinks.setSponsorUrl(atts.getValue("url"));

            if (atts.getValue("banner") != null)
                allLinks.setSponsorBanner(atts.getValue("banner"));

            if (atts.getValue("banner_timestamp") != null)
                allLinks.setSponsorBannerTimestamp(atts.getValue("banner_timestamp"));

            if (atts.getValue("sponsor24_dialog") != null)
                allLinks.setSponsor24Dialog(atts.getValue("sponsor24_dialog"));

            if (atts.getValue("sponsor_dlg_top_icon") != null)
                allLinks.setSponsorDlgTopIcon(atts.getValue("sponsor_dlg_top_icon"));

            if (atts.getValue("sponsor_dlg_button") != null)
                allLinks.setSponsorDlgButton(atts.getValue("sponsor_dlg_button"));

            if (atts.getValue("sponsor_home_bg") != null)
                allLinks.setSponsorHomeBg(atts.getValue("sponsor_home_bg"));

            if (atts.getValue("sponsor_home_logo") != null)
                allLinks.setSponsorHomeLogo(atts.getValue("sponsor_home_logo"));

            if (atts.getValue("banner_timestamp") != null)
                allLinks.setBannerTimestamp(atts.getValue("banner_timestamp"));

            if (atts.getValue("sponsor_api_integration") != null)
                allLinks.setSponsorApiIntegration(atts.getValue("sponsor_api_integration"));


        } else if (localName.equals("game_droid")) {

            // droid_odds_boost must be an integer when present; droid_game_tutorial_ts decides
            // whether menu cell 210 is kept.
            if (atts.getValue("droid_betgame_enabled") != null)
                allLinks.setBetgameEnabled(atts.getValue("droid_betgame_enabled"));

            if (atts.getValue("droid_realbet_safari") != null)
                allLinks.setRealbetSafari(atts.getValue("droid_realbet_safari"));

            if (atts.getValue("droid_realbet") != null)
                allLinks.setRealbet(atts.getValue("droid_realbet"));

            if (atts.getValue("droid_realbet_from_date") != null)
                allLinks.setRealbetFromDate(atts.getValue("droid_realbet_from_date"));

            if (atts.getValue("droid_bet_popup") != null)
                allLinks.setBetPopup(atts.getValue("droid_bet_popup"));

            if (atts.getValue("droid_conf_popup") != null)
                allLinks.setConfPopup(atts.getValue("droid_conf_popup"));

            if (atts.getValue("droid_betgame_icons") != null)
                allLinks.setBetgameIcons(atts.getValue("droid_betgame_icons"));

            if (atts.getValue("droid_betgame_unreg_menu") != null)
                allLinks.setBetgameUnregMenu(atts.getValue("droid_betgame_unreg_menu"));

            if (atts.getValue("droid_game_tutorial_img") != null)
                allLinks.setGameTutorialImg(atts.getValue("droid_game_tutorial_img"));

            if (atts.getValue("droid_game_tutorial_ts") != null)
                allLinks.setGameTutorialTs(atts.getValue("droid_game_tutorial_ts"));

            if (atts.getValue("droid_betgame_dollar") != null)
                allLinks.setBetgameDollar(atts.getValue("droid_betgame_dollar"));

            if (atts.getValue("droid_odds_boost") != null)
                allLinks.setOddsBoost(Integer.parseInt(atts.getValue("droid_odds_boost")));

            if (atts.getValue("droid_betgame_birthpopup") != null)
                allLinks.setBetgameBirthpopup(atts.getValue("droid_betgame_birthpopup"));
            if (atts.getValue("droid_bet_results") != null)
                allLinks.setShowBetResults(atts.getValue("droid_bet_results"));


        } else if (localName.equals("eclectica_link")) {
            // Only the url attribute is read.
            if (atts.getValue("url") != null)
                allLinks.setEclecticaLink(atts.getValue("url"));
        }
    }

    private Context mContext;
    /**
     * Text of the current element; null before the first start element and again after
     * resetElementFields, and characters ignores input while it is null.
     */
    private StringBuilder textBuffer = null;
    /**
     * Per-parse news lists for the home page (mode 0), the video feed (mode 1) and the site news
     * feed (mode 4); only entries with four or more images are added.
     */
    private ArrayList<FeedEntry> homeEntries, youtubeEntries, newsEntries;

    //<Tags>
    private String homeNewsTag = "homeNews", newsIdTag = "newsID", newsDateTag = "newsDate",
            newsTimeTag = "newsTime", newsTypeTag = "newsType", newsViewsTag = "newsViews", newsTitleTag = "newsTitle", newsBodyUrlTag = "newsBodyURL", newsYoutubeUrlTag = "newsYoutubeURL", prevPictureTag = "prevPicture", picWidthTag = "picWidth", picUrlTag = "picURL", picChangeTimeTag = "picChangeTime",
            singlePlayerTag = "singlePlayer", playerIdTag = "playerID", playerNameTag = "playerName", playerNationTag = "playerNation", playerAgeTag = "playerAge", playerPositionTag = "playerPosition", playerNumberTag = "playerNumber";
    //</Tags>

    private FeedEntry currentEntry;
    /**
     * Picture being built for the current news entry in modes 0, 1 and 4.
     */
    private FeedImage currentImage;

    // mode depends on current entry being parsed. Home page news =0, youtube=1, player=2, manager=3, news feed=4
    private int sectionMode = 0, menuMode = 0, nAndroid = 0;

    /**
     * Created at the header start, published under allLinks at its end, and read later by the
     * menu-cell filters and the season lookup in parse.
     */
    private LinksConfig allLinks;

    /**
     * positionKey is the map key of the open playerPosition; positionName is copied onto each
     * player inside it.
     */
    private String positionKey, positionName;

    /**
     * Menu style values, attached to menuData at the menuHeader end.
     */
    private MenuConfig menuConfig;
    /**
     * Row under construction; cells join it at menuCell end, and it is stored under rowIndex at
     * menuRow end.
     */
    private MenuCatalog currentRow;
    /**
     * Cell under construction; sub cells join its items at subMenuCell end.
     */
    private MenuSection currentCell;
    private MenuEntry currentSubCell;
    private MenuData menuData;
    /**
     * Row map keyed by rowIndex strings; it is pruned in place after the SAX pass.
     */
    private LinkedHashMap<String, MenuCatalog> menuCatalogs;
    // players grouped by their position key
    private final LinkedHashMap<String, ArrayList<Player>> playersByPosition = new LinkedHashMap<>();
    private final LinkedHashMap<String, Category> categoriesById = new LinkedHashMap<>();
    /**
     * Fixture Items for each category name, added at Tournament end; parse also scans it to turn
     * the season id into a label.
     */
    private final LinkedHashMap<String, ArrayList<Item>> vellaRio = new LinkedHashMap<>();
    /**
     * Standings Items for each category name, added at Standings end and, for TourUIDs without a
     * tournamentUnique entry, at Tournament end.
     */
    private final LinkedHashMap<String, ArrayList<Item>> standings = new LinkedHashMap<>();
    private Player currentPlayer;
    /**
     * positionPlayers belongs to the open playerPosition; playerInfo holds every player of the
     * parse in document order.
     */
    private ArrayList<Player> positionPlayers, playerInfo;
    /**
     * TourUniqueID being read: its order is the TourUID and its code is the ts attribute.
     */
    private Category2 currentTournament;
    private Category currentCategory;
    /**
     * Item of the current Tournament; it receives tournament_id, game_count and Standing data.
     */
    private Item currentItem;
    /**
     * currentItems and categoryStandings are the open Category's fixture and standings lists.
     */
    private ArrayList<Item> currentItems, categoryStandings;
    /**
     * Element name matched for the Android version value in the header.
     */
    private String androidKey = "aws_android";
    private Manager currentManager;
    /**
     * Collected managers; the list is final and never cleared, so managers from earlier parses on
     * the same instance stay in it.
     */
    private final ArrayList<Manager> managers = new ArrayList<>();

    /**
     * Banners read from the store in parse; their inListPosition values are rewritten to the
     * shifted insertion positions.
     */
    private ArrayList<Banner> banners;



}
