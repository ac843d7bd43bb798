/*
 * Mutable, serializable row of a news list, covering both real news items and inserted banner or
 * ad rows, told apart by kind and newsType. A parser fills it through the setters and appends
 * pictures to the images list; views read it back through several getter names per field. Because
 * FeedImage is also Serializable and ArrayList serializes its elements, serializing an entry
 * carries its pictures with it.
 */
package app.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of a news list: a news item (homeNews) or a banner / ad slot inserted by the feed parser.
 * kind: "1" news, "3" picture banner, "4" video banner, "5" stream, "7" AdMob, "8" video ad.
 * newsType: "1" site, "2" facebook, "3" youtube, "6" ad or banner.
 * adSlot holds the AdMob unit id or the banner's list position (read back with getId).
 */
public class FeedEntry implements Serializable {
    private int newsId;
    private String date;
    private String time;
    private String newsType;
    private String kind;
    private int views;
    private String title;
    private String bodyUrl;
    private String youtubeUrl;
    private String adSlot;
    private String listIndex;
    private int dayOfMonth;
    private String monthAbbrev;
    /**
     * Created once with the entry and never replaced, so the list from getImages is the one the
     * parser fills.
     */
    private final ArrayList<FeedImage> images = new ArrayList<>();

    public void setNewsId(int newsId) { this.newsId = newsId; }

    public int getNewsId() { return newsId; }

    public void setDate(String date) { this.date = date; }

    public String getDate() { return date; }

    public void setTime(String time) { this.time = time; }

    public String getTime() { return time; }

    public void setNewsType(String newsType) { this.newsType = newsType; }

    public String getNewsType() { return newsType; }

    /**
     * getSectionType and getLayout are further names for newsType, so all three always return the
     * same value.
     */
    public String getSectionType() { return newsType; }

    public String getLayout() { return newsType; }

    public void setKind(String kind) { this.kind = kind; }

    public String getKind() { return kind; }

    /**
     * getItemType, getCategory and getType all return kind, so a check for a banner, stream or ad
     * row reads the same field whichever name it uses.
     */
    public String getItemType() { return kind; }

    public String getCategory() { return kind; }

    public String getType() { return kind; }

    public void setViews(int views) { this.views = views; }

    /**
     * getScore returns the views count; it is 0 until setViews runs, because int fields default to
     * zero.
     */
    public int getScore() { return views; }

    public void setTitle(String title) { this.title = title; }

    public String getTitle() { return title; }

    public void setBodyUrl(String bodyUrl) { this.bodyUrl = bodyUrl; }

    /**
     * Returns bodyUrl; getVideoUrl and getLink below both return youtubeUrl instead.
     */
    public String getUrl() { return bodyUrl; }

    public void setYoutubeUrl(String youtubeUrl) { this.youtubeUrl = youtubeUrl; }

    public String getVideoUrl() { return youtubeUrl; }

    public String getLink() { return youtubeUrl; }

    public void setAdSlot(String adSlot) { this.adSlot = adSlot; }

    /**
     * getId returns adSlot, which holds an AdMob unit id for kind "7" and a list position for
     * banners, so its meaning depends on kind.
     */
    public String getId() { return adSlot; }

    public void setListIndex(String listIndex) { this.listIndex = listIndex; }

    /**
     * getPosition returns listIndex, a separate field from adSlot.
     */
    public String getPosition() { return listIndex; }

    /** setDay and setDayOfMonth store the same day of month. */
    public void setDay(int day) { this.dayOfMonth = day; }

    public void setDayOfMonth(int dayOfMonth) { this.dayOfMonth = dayOfMonth; }

    /** setMonth, setMonthAbbrev and setMonthAbbreviation store the same month abbreviation. */
    public void setMonth(String month) { this.monthAbbrev = month; }

    public void setMonthAbbrev(String monthAbbrev) { this.monthAbbrev = monthAbbrev; }

    public void setMonthAbbreviation(String monthAbbreviation) { this.monthAbbrev = monthAbbreviation; }

    /** The live list; the parser adds to it. */
    public ArrayList<FeedImage> getImages() { return images; }
}
