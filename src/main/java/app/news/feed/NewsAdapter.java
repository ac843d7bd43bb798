/*
 * Turns the news feed stored in MyApplication into RecyclerView rows. setItems maps each entry's
 * item type to a FeedRow, onCreateViewHolder inflates a layout per view type, and bindViewHolder
 * dispatches to one bind method per type. Banner rows find their Banner by matching inListPosition
 * to the entry id in the list under StorageKeys.banner and hand it to a BannerAdLoader, while ad
 * rows load AdMob views that their listeners place in the row. News rows open a detail fragment, a
 * video or a link, and StreamClickListener reads featuredConfig, clickCount and lastLink from
 * here. Context must be MainActivity.
 */
package app.news.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.club.ui.WebFragment;
import app.data.model.FeedEntry;
import app.data.model.FeedImage;
import app.data.model.LinksConfig;
import app.ui.adapter.SimpleViewHolder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import campaign.ActiveActivityListener;
import campaign.BannerAdLoader;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;

import com.dorberel.bannners.PictureBanner;
import com.dorberel.bannners.VideoBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.YouTubeActivity;
import com.torsarel.municipal.util.DateFormatter;
import com.torsarel.municipal.util.LayoutUtils;
import com.torsarel.municipal.util.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a list adapter for the news feed. Each item may be represented by a different layout
 * depending on its view type.
 */
public class NewsAdapter extends RecyclerView.Adapter {
    /**
     * The video banner view of the last row passed to setupVideoBanner; each such bind overwrites
     * it.
     */
    private VideoBanner videoBanner;
    /**
     * Shared between onCreateViewHolder, which sets it to each newly inflated view, and
     * bindVideoBanner, which sets it to the bound holder's view before setupVideoBanner reads it;
     * it only reflects the most recent of those calls.
     */
    private View currentView;
    private Bundle bundle;
    private ArrayList<Banner> streamConfigs;
    private Fragment fragment;
    final FragmentManager fragmentManager;
    /**
     * Rows in display order; an adapter position indexes this list, and the banner binds use the
     * same index to reach the matching entry in the stored "newsFeed" list.
     */
    private final List<FeedRow> rows = new ArrayList();
    /**
     * Loader for the most recently bound picture banner; each matching bind replaces it with a new
     * loader.
     */
    private BannerAdLoader pictureBannerPlayer = null;
    private androidx.fragment.app.FragmentActivity activity;
    private final LinksConfig linksConfig;
    /**
     * A single video banner loader for the whole adapter: it is created only while null, restarted
     * on later binds, and dropped when the network is down so that the next bind builds a new one.
     */
    private BannerAdLoader videoPlayer = null;
    private RecyclerView recyclerView;
    private final DateFormatter dateFormatter;
    /**
     * Cast to MainActivity in several places, so it must be that activity.
     */
    final Context context;
    /**
     * Preroll banner used by StreamClickListener; null when no stored banner has page index "10"
     * and type "3".
     */
    Banner featuredConfig;
    /**
     * Incremented by StreamClickListener each time it starts a preroll.
     */
    int clickCount;
    /**
     * Passed to the stream and preroll loaders; stays empty when no LinksConfig is stored.
     */
    String lastLink;

    /**
     * Reads the link config and the banner list from MyApplication, so both must be stored first;
     * a null banner list makes the loop below throw.
     */
    public NewsAdapter(Context context, GridLayoutManager layoutManager, FragmentManager fragmentManager, androidx.fragment.app.FragmentActivity activity, RecyclerView recyclerView) {
        this.clickCount = 0;
        this.lastLink = "";
        this.dateFormatter = new DateFormatter();
        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.linksConfig = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        this.fragmentManager = fragmentManager;
        ArrayList homeScreenList = (ArrayList) MyApplication.getInstance().getValue("homeScreenArrayList");
        ArrayList<Banner> bannerList = (ArrayList) MyApplication.getInstance().getValue(StorageKeys.banner);
        this.loadFeaturedConfig();
        this.pictureBannerPlayer = null;
        for(int i = 0; i < bannerList.size(); ++i) {
            // When pageIndex is "10", the first clause reduces to type "1" or an inListPosition
            // other than "0". A banner is therefore counted when it has page "10", is not type
            // "3", and is either type "1" or placed at a position other than "0". For example,
            // page "10", type "2", position "4" is recorded, while page "10", type "2", position
            // "0" is not.
            if ((!bannerList.get(i).getPageIndex().equals("10") || bannerList.get(i).getBannerType().equals("1") || !bannerList.get(i).getInListPosition().equals("0")) && bannerList.get(i).getPageIndex().equals("10") && !bannerList.get(i).getBannerType().equals("3")) {
                // Recorded once per adapter construction, not per bind, with the fixed value "3".
                ImpressionStats.recordImpression(context, bannerList.get(i), "3");
            }
        }
        // LinksConfig may be missing; lastLink then keeps its empty default.
        if (linksConfig != null) {
            this.lastLink = linksConfig.getLastLink();
        }

    }

    /**
     * Builds a new large AdView on each bind, with the ad unit id taken from the feed entry at
     * this position; the row's container is only filled when BannerAdListener reports a loaded ad.
     */
    private void bindBannerAd(SimpleViewHolder holder, int position) {
        View rowView = holder.itemView;
        ArrayList<FeedEntry> newsFeed = (ArrayList) MyApplication.getInstance().getValue("newsFeed");
        RelativeLayout layoutBannerContainer = rowView.findViewById(R.id.ad_view_holder);
        AdView adView = new AdView(this.context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        // The entry id serves as the ad unit id, so the stored "newsFeed" list must hold an entry
        // at this position.
        adView.setAdUnitId(newsFeed.get(position).getId());
        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this, layoutBannerContainer, adView));
    }

    /**
     * Finds the banner for the video row at this position and starts the adapter's video loader
     * with it; it reads currentView, so bindVideoBanner must set that first.
     */
    private void setupVideoBanner(int position) {
        videoBanner = this.currentView.findViewById(R.id.video_banner);
        FeedEntry feedEntry = (FeedEntry) ((ArrayList) MyApplication.getInstance().getValue("newsFeed")).get(position);
        ArrayList<Banner> bannerList = (ArrayList) MyApplication.getInstance().getValue(StorageKeys.banner);
        if (bannerList.size() > 0) {
            findBanner:
            for (int i = 0; i < bannerList.size(); ++i) {
                // A banner qualifies when its inListPosition equals the entry id, its page index
                // is "10" and its type is "2"; the first such banner wins.
                if (bannerList.get(i).getInListPosition().equals(feedEntry.getId()) && bannerList.get(i).getPageIndex().equals("10") && bannerList.get(i).getBannerType().equals("2")) {
                    for (int currentIndex = i; true; ++currentIndex) {
                        if (currentIndex > bannerList.size() - 1) {
                            break findBanner;
                        }

                        // Index i has already passed the inListPosition test, so this check
                        // succeeds on the first pass and the banner at i is used; the bounds check
                        // above does not fire for it.
                        if (bannerList.get(currentIndex).getInListPosition().equals(feedEntry.getId())) {
                            Banner cBan = bannerList.get(i);
                            VideoBanner vBan = videoBanner;
                            // Both the listener and the instance come from MainActivity, so
                            // context must be one.
                            ActiveActivityListener activeListener = ((MainActivity) this.context).activeListener;
                            RecyclerView rv = recyclerView;
                            MainActivity inst = ((MainActivity) this.context).instance;
                            videoPlayer = new BannerAdLoader(this.context, cBan, vBan, activeListener, rv, inst, 0);
                            videoPlayer.start(1);
                            break findBanner;
                        }
                    }
                }
            }
        } else {
            // With no banners at all, the row is collapsed to zero height; a non-empty list with
            // no match leaves the row as it is.
            this.currentView.getLayoutParams().height = 0;
        }
    }

    /**
     * Creates a native express ad for an ad row with a fixed ad unit id and video set to start
     * muted; the ad view is not added to the row until VideoAdListener gets a loaded ad.
     */
    private void bindVideoAd(SimpleViewHolder holder, int position) {
        View rowView = holder.itemView;
        RelativeLayout layoutBannerContainer = (RelativeLayout) rowView.findViewById(R.id.ad_view_holder);
        NativeExpressAdView adView = new NativeExpressAdView(this.context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        AdRequest adRequest = new AdRequest.Builder().build();
        VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
        optionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = optionsBuilder.build();
        adView.setVideoOptions(videoOptions);
        // The same controller gets the end callback and is handed to VideoAdListener, which asks
        // it for video content after loading.
        VideoController videoController = adView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoAdEndListener(this));
        // Both callbacks are in place before loadAd is called.
        adView.setAdListener(new VideoAdListener(this, layoutBannerContainer, adView, videoController));
        adView.loadAd(adRequest);
    }

    /**
     * Handles the rendering of the Commercial cells.
     * @param holder
     * @param position
     */
    private void bindCommercial(SimpleViewHolder holder, int position)
    {
        View rowView = holder.itemView;

        //Mapping
        ImageView commercial = (ImageView) rowView.findViewById(R.id.commercial);
        String pictureURL = "";
        DrawableTypeRequest<String> request = Glide.with(this.context).load(pictureURL);
        request.dontAnimate();
        request.into(commercial);

        // Clicks open the commercial link read from LinksConfig at click time, not at bind time.
        rowView.setOnClickListener(new CommercialClickListener(this));
    }

    /**
     * Handles the rendering of a newsItem cell.
     * @param holder
     * @param position
     */
    private void bindNewsItem(SimpleViewHolder holder, int position) {
        View rowView = holder.itemView;
        //Mapping.
        ImageView ivBackgroundPicture = rowView.findViewById(R.id.ivBackgroundPicture);
        ImageView newsIcon = rowView.findViewById(R.id.ivNewsIconID);
        ImageView ivNewsIconID = rowView.findViewById(R.id.ivNewsIconID);
        TextView tvDayOfMonth = rowView.findViewById(R.id.tvDayOfMonth);
        TextView tvMonth = rowView.findViewById(R.id.tvNameOfMonth);
        TextView tvTitleForNewsCell = rowView.findViewById(R.id.tvTitleHomeScreen);

        // The position must hold a NewsRow; bindViewHolder only calls this for view type 1, which
        // NewsRow returns.
        NewsRow row = (NewsRow) rows.get(position);

        ArrayList<FeedImage> fi = row.getNews().getImages();
        Integer defaultPicture = R.drawable.logo_144;
        // A null image list falls back to the logo drawable; an empty list loads no image.
        if (fi != null) {
            if (row.getNews().getImages().size() > 0) {
                // Picks the image that LayoutUtils finds closest in width, then appends its picId
                // both to the URL and as the Glide signature, so a changed picId yields a new
                // cache key and a fresh load.
                int index = LayoutUtils.findClosestWidthIndex(row.getNews().getImages());
                String pictureURL = ((FeedImage) row.getNews().getImages().get(index)).getUrl() + "?pic=" + ((FeedImage) row.getNews().getImages().get(index)).getPicId();
                Log.d("", "");
                DrawableTypeRequest<String> request = Glide.with(this.context).load(pictureURL);
                request.placeholder(R.drawable.placeholder_bg);
                request.signature(new StringSignature(((FeedImage) row.getNews().getImages().get(index)).getPicId()));
                request.dontAnimate();
                request.into(ivBackgroundPicture);
            }
        } else {
            DrawableTypeRequest<Integer> request = Glide.with(this.context).load(defaultPicture);
            request.into(ivBackgroundPicture);
        }

        tvTitleForNewsCell.setText(row.getNews().getTitle());

        // Views are recycled, so the old click listener and date text are cleared first; rows that
        // are watched or have another news type keep them cleared.
        rowView.setOnClickListener(null);
        tvDayOfMonth.setText("");
        tvMonth.setText("");
        if (!row.isWatched()) {
            String s = row.getNews().getNewsType();
            byte newsType = -1;
            // "1" and "3" are single characters whose hash codes are 49 and 51, and the equals
            // check rules out other strings with the same hash. Type "1" becomes 0 and "3" becomes
            // 1; anything else stays -1 and matches no case.
            switch (s.hashCode()) {
                case 49:
                    if (s.equals("1")) {
                        newsType = 0;
                    }
                    break;
                case 51:
                    if (s.equals("3")) {
                        newsType = 1;
                    }
            }

            switch (newsType) {
                case 0:
                    if ((dateFormatter.getDayOfMonth(row.getNews().getDate())) == "") {
                        tvDayOfMonth.setText("");
                    } else {
                        tvDayOfMonth.setText(dateFormatter.getDayOfMonth(row.getNews().getDate()));
                    }

                    if ((dateFormatter.getMonth(row.getNews().getDate())) == "") {
                        tvMonth.setText("");
                    } else {
                        tvMonth.setText(dateFormatter.getMonthName(row.getNews().getDate()));
                    }

                    // Type "1" opens the entry in a NewsDetailFragment.
                    rowView.setOnClickListener(new NewsClickListener(this, row));
                    break;
                // Type "3" also shows the logo in the icon view and opens the linked video through
                // StreamClickListener, which may show a preroll first and needs the position for
                // its preroll interval.
                case 1:
                    DrawableTypeRequest<Integer> request = Glide.with(this.context).load(defaultPicture);
                    request.into(ivNewsIconID);
                    if ((dateFormatter.getDayOfMonth(row.getNews().getDate())) == "") {
                        tvDayOfMonth.setText("");
                    } else {
                        tvDayOfMonth.setText(dateFormatter.getDayOfMonth(row.getNews().getDate()));
                    }

                    if ((dateFormatter.getMonth(row.getNews().getDate())) == "") {
                        tvMonth.setText("");
                    } else {
                        tvMonth.setText(dateFormatter.getMonthName(row.getNews().getDate()));
                    }

                    rowView.setOnClickListener(new StreamClickListener(this, row, position));
            }
        }

    }

    /**
     * Handles the rendering of a header cell.
     * @param holder
     * @param position
     */
    private void bindHeader(SimpleViewHolder holder, int position)
    {
        View rowView = holder.itemView;
        HeaderRow row = (HeaderRow) rows.get(position); //Mapping

        TextView header = (TextView) rowView.findViewById(R.id.tvNewsheader);
        // The header text view is hidden but still receives the row's title.
        header.setVisibility(View.GONE);
        header.setText(row.getTitle());
    }

    /**
     * This method is to return the size of the arraylist
     */
    @Override
    public int getItemCount()
    {
        return rows.size();
    }

    /**
     * Sets featuredConfig to the first stored banner with page index "10" and type "3"; when none
     * matches, the field keeps its previous value, which is why setItems nulls it first.
     */
    private void loadFeaturedConfig() {
        ArrayList<Banner> bannerList = (ArrayList)MyApplication.getInstance().getValue(StorageKeys.banner);
        for(int i = 0; i < bannerList.size(); ++i) {
            if (bannerList.get(i).getPageIndex().equals("10") && bannerList.get(i).getBannerType().equals("3")) {
                this.featuredConfig = bannerList.get(i);
                break;
            }
        }
    }

    /**
     * Starts a picture banner loader for the first banner whose inListPosition equals this entry's
     * id, with page index "10" and type "1"; as in setupVideoBanner, the inner scan matches at
     * index i on its first pass.
     */
    private void bindPictureBanner(SimpleViewHolder holder, int position) {
        View commercial = holder.itemView;
        ArrayList<FeedEntry> newsFeed = (ArrayList) MyApplication.getInstance().getValue("newsFeed");
        FeedEntry feedEntry = (FeedEntry) ((ArrayList)MyApplication.getInstance().getValue("newsFeed")).get(position);
        ArrayList<Banner> bannerList = (ArrayList)MyApplication.getInstance().getValue(StorageKeys.banner);
        PictureBanner pictureBanner = commercial.findViewById(R.id.banner_picture);
        if (bannerList.size() > 0) {
            findBanner:
            for(int i = 0; i < bannerList.size(); ++i) {
                if (bannerList.get(i).getInListPosition().equals(feedEntry.getId()) && bannerList.get(i).getPageIndex().equals("10") && bannerList.get(i).getBannerType().equals("1")) {
                    int candidateIndex = i;

                    while(true) {
                        if (candidateIndex > bannerList.size() - 1) {
                            break findBanner;
                        }

                        if (bannerList.get(candidateIndex).getInListPosition().equals(feedEntry.getId())) {
                            // Needs context to be MainActivity for its activeListener.
                            pictureBannerPlayer = new BannerAdLoader(context, bannerList.get(i), pictureBanner, ((MainActivity)context).activeListener);
                            pictureBannerPlayer.start(5);
                            break findBanner;
                        }

                        ++candidateIndex;
                    }
                }
            }

            // A non-empty list returns here whether or not a banner matched; only an empty list
            // reaches the height collapse below.
            return;
        }

        commercial.getLayoutParams().height = 0;
    }

    /**
     * Same lookup as the picture banner but for type "5": the first matching banner, the YouTube
     * thumbnail view and lastLink go to a new BannerAdLoader, which is neither kept nor started
     * here.
     */
    private void bindStreamBanner(SimpleViewHolder holder, int position) {
        View commercial = holder.itemView;
        // Reassigned from storage on each bind.
        streamConfigs = (ArrayList) MyApplication.getInstance().getValue(StorageKeys.banner);
        FeedEntry feedEntry = (FeedEntry) ((ArrayList) MyApplication.getInstance().getValue("newsFeed")).get(position);
        YouTubeThumbnailView streamBanner = commercial.findViewById(R.id.stream_youtube);
        if (streamConfigs.size() > 0) {
            findBanner:
            for (int i = 0; i < streamConfigs.size(); ++i) {
                if (streamConfigs.get(i).getInListPosition().equals(feedEntry.getId()) && streamConfigs.get(i).getBannerType().equals("5") && streamConfigs.get(i).getPageIndex().equals("10")) {
                    int candidateIndex = i;

                    while (true) {
                        if (candidateIndex > streamConfigs.size() - 1) {
                            break findBanner;
                        }

                        if (streamConfigs.get(candidateIndex).getInListPosition().equals(feedEntry.getId())) {
                            new BannerAdLoader(context, streamConfigs.get(i), streamBanner, lastLink);
                            break findBanner;
                        }

                        ++candidateIndex;
                    }
                }
            }

            return;
        } else {
            // Only an empty banner list collapses the row.
            commercial.getLayoutParams().height = 0;
        }
    }

    private void bindVideoBanner(SimpleViewHolder holder, int position)
    {
        // setupVideoBanner reads currentView, so it must point at this holder's view first.
        this.currentView = holder.itemView;
        // Once a loader exists it is reused: a playing video is restarted with the current
        // impression count, and setPlaying(false) then calls setStopped(false) on it; a loader
        // that is not playing is left alone.
        if (videoPlayer != null) {
            if (isVideoPlaying()) {
                videoPlayer.restart(ImpressionStats.impressionCount);
                this.setPlaying(false);
            }
        } else {
            setupVideoBanner(position);
        }

        // Without a network the loader is dropped, so the next bind of a video row runs
        // setupVideoBanner again.
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            videoPlayer = null;
        }
    }

    /**
     * Dispatches on getItemViewType; type -1 and any type without a case bind nothing.
     */
    public void bindViewHolder(SimpleViewHolder holder, int position)
    {
        switch (this.getItemViewType(position)) {
            case 0:
                this.bindHeader(holder, position);
                // Each header bind overwrites the holder stored under homeScreenAdapHolder, so it
                // refers to the last bound header.
                MyApplication.getInstance().putValue(StorageKeys.homeScreenAdapHolder, holder);
                break;
            case 1:
                bindNewsItem(holder, position);
                break;
            case 2:
                bindCommercial(holder, position);
                break;
            case 3:
                bindPictureBanner(holder, position);
                break;
            case 4:
                bindVideoBanner(holder, position);
                break;
            case 5:
                bindStreamBanner(holder, position);
                break;
            case 7:
                bindBannerAd(holder, position);
                break;
            case 8:
                bindVideoAd(holder, position);
                break;
        }
    }

    /**
     * Adds a single row and refreshes the list.
     */
    public void addRow(FeedRow row)
    {
        rows.add(row);
        this.notifyDataSetChanged();
    }

    /**
     * Starts YouTubeActivity with the video id under "KEY_VIDEO_ID"; StreamClickListener uses it
     * when no preroll is shown.
     */
    public void openYouTube (String videoID) {
        Intent intent = new Intent(this.context, YouTubeActivity.class);
        intent.putExtra("KEY_VIDEO_ID", videoID);
        this.context.startActivity(intent);
    }

    /**
     * On API 24 and above, MainActivity.launchingExternal is set and the link opens in a Custom
     * Tab with toolbar color main_color_red and slide animations. Below that, a WebFragment
     * holding the link under "link" replaces fragment_main and goes on the back stack, and 100 ms
     * later ActivityRefreshRunnable asks MainActivity to schedule a refresh. The tab uses the
     * context argument, while the cast uses this adapter's context.
     */
    public void openLink(String link, Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            ((MainActivity)this.context).launchingExternal = true;
            CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
            intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.main_color_red));
            intentBuilder.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left);
            intentBuilder.build().launchUrl(context, Uri.parse(link));
        } else {
            this.bundle = new Bundle();
            this.fragment = new WebFragment();
            this.bundle.putString("link", link);
            this.fragment.setArguments(this.bundle);
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.replace(R.id.fragment_main, this.fragment);
            ft.addToBackStack(null);
            ft.commit();
            // Handler() binds to the calling thread's Looper, so openLink must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new ActivityRefreshRunnable(this), 100L);
        }

    }

    /**
     * Rebuilds rows from the given feed, one row per entry, so adapter positions match indexes in
     * that list. itemType "3", "4", "8", "7" and "5" become banner or ad rows, and any other value
     * becomes a NewsRow. Example: types ["1","3","1"] give NewsRow, PictureBannerRow and NewsRow
     * at positions 0 to 2.
     */
    public void setItems(ArrayList<FeedEntry> newsFeed) {
        rows.clear();
        if (newsFeed.size() > 0) {
            for(int i = 0; i < newsFeed.size(); ++i) {
                if ((newsFeed.get(i)).getItemType().equals(String.valueOf(3))) {
                    rows.add(new PictureBannerRow());
                } else if ((newsFeed.get(i)).getItemType().equals(String.valueOf(4))) {
                    rows.add(new VideoBannerRow());
                } else if (newsFeed.get(i).getItemType().equals(String.valueOf(8))) {
                    rows.add(new VideoAdRow());
                } else if (newsFeed.get(i).getItemType().equals(String.valueOf(7))){
                    rows.add(new AdBannerRow());
                } else if (newsFeed.get(i).getItemType().equals(String.valueOf(5))) {
                    rows.add(new StreamBannerRow());
                } else {
                    rows.add(new NewsRow(newsFeed.get(i)));
                }
            }
        }
        // Cleared first because loadFeaturedConfig only assigns on a match; without this, a
        // preroll banner removed from storage would survive.
        this.featuredConfig = null;
        this.loadFeaturedConfig();
        // Calls setStopped(true) on an existing video loader before the rows are rebound.
        setPlaying(true);
        this.notifyDataSetChanged();
    }

    /**
     * Passes the row's type through when it is 0, 1, 2, 3, 4, 5, 7 or 8, and returns -1 for any
     * other value.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (this.rows.get(position).getViewType() == 0) {
            return 0;
        } else if (this.rows.get(position).getViewType() == 1) {
            return 1;
        } else if (this.rows.get(position).getViewType() == 4) {
            return 4;
        } else if (this.rows.get(position).getViewType() == 3) {
            return 3;
        } else if (this.rows.get(position).getViewType() == 2) {
            return 2;
        } else if (this.rows.get(position).getViewType() == 8) {
            return 8;
        } else if (this.rows.get(position).getViewType() == 7) {
            return 7;
        } else {
            return this.rows.get(position).getViewType() == 5?5:-1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds SimpleViewHolder instances.
        this.bindViewHolder((SimpleViewHolder) holder, position);
    }

    /**
     * The argument is forwarded as the loader's stopped flag; with no video loader yet, it does
     * nothing.
     */
    public void setPlaying(boolean doStop) {
        if (videoPlayer != null) {
            videoPlayer.setStopped(doStop);
        }
    }

    /**
     * Empties the rows without touching the video loader or featuredConfig.
     */
    public void clearRows() {
        rows.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup container, int viewType) {

        //Processing the different view types.
        if (viewType == 0) {
            //The layout of the header only needs to be inflated.
            this.currentView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_header,
                    container, false);
        } else if (viewType == 1) {
            //Inflate the layout for the newsItem.
            this.currentView = LayoutInflater.from(container.getContext()).inflate(R.layout.listrow_news_screen,
                    container, false);
        } else if (viewType == 2) {
            this.currentView = LayoutInflater.from(container.getContext()).inflate(R.layout.club_commercial,
                    container,false);
        } else {
            if (viewType == 3) {
                this.currentView = LayoutInflater.from(container.getContext()).inflate(R.layout.banner_view,
                        container, false);
            } else if (viewType == 4) {
                this.currentView = LayoutInflater.from(this.context).inflate(R.layout.banner_video_view,
                        container, false);
            } else if (viewType != 8 && viewType != 7) {
                if (viewType == 5) {
                    this.currentView = LayoutInflater.from(this.context).inflate(R.layout.banner_stream,
                            container, false);
                }
            } else {
                // Ad types 7 and 8 share ad_mob_holder, whose ad_view_holder container the ad
                // listeners fill.
                this.currentView = LayoutInflater.from(this.context).inflate(R.layout.ad_mob_holder,
                        container, false);
            }
        }

        return new SimpleViewHolder(this.currentView);
    }

    /**
     * True only when a video loader exists and reports that it is playing; isPlaying is asked
     * twice.
     */
    public boolean isVideoPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying()
                ? videoPlayer.isPlaying() : false;
    }
}
