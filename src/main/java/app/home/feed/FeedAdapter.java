/*
 * RecyclerView adapter for the home feed. setItems turns each stored FeedEntry into a FeedItem
 * subclass by its type string, getItemViewType reads that row's view type, onCreateViewHolder
 * inflates the matching layout, and bindViewHolder routes each row to one bind or ad-load method.
 * Banner, stream, ad and video banner rows look up their FeedEntry by position in the application
 * store's "homeYoutubeFeed" list, so that list must line up index for index with the adapter's
 * rows. Each banner bind reads the banner list from the store again. The adapter also holds the
 * video banner loader and its mute state, and it opens links, YouTube videos and fragments for the
 * click listeners in this package, which reach back into its package-visible fields. The context
 * must be a MainActivity.
 */
package app.home.feed;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.club.ui.WebFragment;
import app.data.model.FeedEntry;
import app.data.model.LinksConfig;
import app.ui.adapter.SimpleViewHolder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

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
import com.torsarel.municipal.util.DateUtil;
import com.torsarel.municipal.util.LayoutUtils;
import com.torsarel.municipal.util.NetworkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Rows built by setItems or appended by addItem; indexes here are adapter positions.
     */
    private final List<FeedItem> items = new ArrayList<>();
    private androidx.fragment.app.FragmentActivity parentManager;
    private RecyclerView recyclerView;
    private androidx.fragment.app.Fragment fragment;
    private Bundle bundle;
    /**
     * Last loader created by bindPictureBanner; a new one replaces it on each matching bind.
     */
    private BannerAdLoader pictureBannerLoader = null;
    /**
     * Created by setupVideoBanner and reused by later video banner binds while non-null. A bind
     * without network clears it, so the next bind builds a new one. setVideoMuted and
     * hasActiveVideo act on it.
     */
    private BannerAdLoader videoBannerLoader = null;
    final Context context;
    /**
     * Last view inflated or bound; setupVideoBanner finds the video banner inside it, so
     * bindVideoBanner sets it just before calling that method.
     */
    private View currentView;
    private VideoBanner videoBanner;
    /**
     * First stored banner with page index "20" and type "3", or null; VideoClickListener plays it
     * as the preroll.
     */
    Banner featuredEntry;
    private final DateUtil dateUtil;
    /**
     * Banner list that bindStream reads from the store on each bind.
     */
    ArrayList<Banner> bannerList;
    private final LinksConfig linksConfig;
    /**
     * Incremented by VideoClickListener each time it starts a preroll.
     */
    int clickCount = 0;
    /**
     * Used by openLink and NewsClickListener to replace the main fragment container.
     */
    final androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * Share URL from the links config, or left empty when no config is stored; passed to the
     * stream and preroll loaders.
     */
    String shareUrl = "";


    /**
     * Reads the links config and the banner list from the application store, finds the featured
     * banner, and records impressions. The stored banner list must be non-null here, or the loop
     * throws.
     */
    public FeedAdapter(Context context, GridLayoutManager layoutManager, androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.FragmentActivity parentManager, RecyclerView recyclerView) {
        this.dateUtil = new DateUtil();
        this.context = context;
        this.parentManager = parentManager;
        this.recyclerView = recyclerView;
        this.linksConfig = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        this.fragmentManager = fragmentManager;
        ArrayList<FeedEntry> items = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        findFeaturedEntry();
        pictureBannerLoader = null;
        // For each page-"20" banner, an impression tagged "3" is recorded unless the banner is a
        // non-type-"1" banner at in-list position "0", or a type-"3" banner. For example, type "1"
        // at "0" records, type "2" at "0" does not, type "2" at "4" records, and type "3" never
        // records.
        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getPageIndex().equals("20")) {
                if (!banners.get(i).getBannerType().equals("1") && banners.get(i).getInListPosition().equals("0")) {
                    // no impression is recorded for these banners
                } else if (banners.get(i).getPageIndex().equals("20") && !banners.get(i).getBannerType().equals("3")) {
                    ImpressionStats.recordImpression(context, banners.get(i), "3");
                }
            }
        }
        if (linksConfig != null) {
            shareUrl = linksConfig.getShareUrl();
        }
    }

    /**
     * Builds a new large-banner AdView on each bind, with the entry ID at this position in
     * "homeYoutubeFeed" as its ad unit ID, and starts loading it. AdLoadedListener puts the view
     * into the holder only after the ad loads.
     */
    private void loadBannerAd(final SimpleViewHolder holder, int posistion) {
        View view = holder.itemView;
        ArrayList<FeedEntry> items = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed");
        RelativeLayout adViewHodler = view.findViewById(R.id.ad_view_holder);
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(items.get(posistion).getId());
        // If the ad view reports no unit ID, a fixed one is set instead.
        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Set the ad listener for the ad.
        AdListener listener = new AdLoadedListener(this, adViewHodler, adView);

        adView.setAdListener(listener);
    }

    /**
     * Finds the first stored banner whose in-list position equals this row's entry ID and that has
     * page index "20" and type "2", then creates the video banner loader for it and starts it. An
     * empty banner list collapses the row to zero height. If there are banners but none matches,
     * the loader stays null, so the next bind searches again.
     */
    private void setupVideoBanner(int position) {
        videoBanner = currentView.findViewById(R.id.video_banner);
        ArrayList<FeedEntry> items = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed");
        FeedEntry item = items.get(position);
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getInListPosition().equals(item.getId())) {
                    if (banners.get(i).getPageIndex().equals("20") && banners.get(i).getBannerType().equals("2")) {
                        // create the loader for the video banner
                        videoBannerLoader = new BannerAdLoader(context, banners.get(i), videoBanner, ((MainActivity) context).activeListener, recyclerView, ((MainActivity) context).instance, 0);
                        videoBannerLoader.start(1);
                        break;
                    }
                }
            }
        } else {
            currentView.getLayoutParams().height = 0;
        }
    }

    /**
     * Creates a native express ad view with a fixed unit ID and muted video start, then wires
     * VideoEndListener and NativeAdLoadedListener before loading. The load callback can then swap
     * the view into the holder. A new ad view is built on every bind.
     */
    private void loadVideoAd(SimpleViewHolder holder, int position) {
        RelativeLayout adViewHolder = holder.itemView.findViewById(R.id.ad_view_holder);
        NativeExpressAdView nativeAdView = new NativeExpressAdView(context);
        nativeAdView.setAdSize(AdSize.LARGE_BANNER);
        nativeAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start the ad video muted.
        VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
        optionsBuilder.setStartMuted(true);
        nativeAdView.setVideoOptions(optionsBuilder.build());
        VideoController videoController = nativeAdView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoEndListener(this));
        nativeAdView.setAdListener(new NativeAdLoadedListener(this, adViewHolder, nativeAdView, videoController));
        nativeAdView.loadAd(adRequest);
    }


    /**
     * Makes the whole row open the links URL through LinksClickListener, which reads the config at
     * click time rather than at bind time.
     */
    private void bindCommercial(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        ImageView ivPicture = view.findViewById(R.id.commercial);
        DrawableTypeRequest<String> request = Glide.with(context)
                .load("");
        request.dontAnimate();
        request
                .into(ivPicture);
        view.setOnClickListener(new LinksClickListener(this));
    }

    /**
     * Fills a news row with a background image and a title. Unwatched entries also get dates and a
     * click action chosen by the entry's layout string.
     */
    private void bindNewsItem(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        ImageView ivBackgroundPicture = view.findViewById(R.id.ivBackgroundPicture);
        ImageView img = view.findViewById(R.id.ivNewsIconID);
        ImageView ivNewsIcon = view.findViewById(R.id.ivNewsIconID);
        TextView tvDayOfMonth = view.findViewById(R.id.tvDayOfMonth);
        TextView tvNameOfMonth = view.findViewById(R.id.tvNameOfMonth);
        TextView tvTitle = view.findViewById(R.id.tvTitleHomeScreen);
        NewsItem item = (NewsItem) items.get(position);
        DrawableTypeRequest<String> request;

        // A non-null but empty image list loads nothing, so the holder keeps its earlier
        // background.
        if (item.getVideo().getImages() != null) {
            if (item.getVideo().getImages().size() > 0) {
                // Picks the image whose width is closest to the layout's and adds its image ID as
                // the "pic" query parameter. The same ID is the Glide signature, so a changed ID
                // bypasses Glide's cached copy for that URL.
                int index = LayoutUtils.findClosestWidthIndex(item.getVideo().getImages());
                String loadUrl = item.getVideo().getImages().get(index).getBaseUrl() + "?pic=" + item.getVideo().getImages().get(index).getImageId();
                Log.d("", "");
                request = Glide.with(context)
                        .load(loadUrl);
                request.placeholder(R.drawable.placeholder_bg);
                request.signature(new StringSignature(item.getVideo().getImages().get(index).getImageId()));
                request.dontAnimate();
                request.into(ivBackgroundPicture);

            }
        } else {
            // With no image list, the placeholder drawable is shown.
            Glide.with(context)
                    .load(Integer.valueOf(R.drawable.placeholder_bg))
                    .into(ivBackgroundPicture);
        }
        tvTitle.setText(item.getVideo().getTitle());

        // The listener and date texts are reset first, because a recycled view may still carry an
        // earlier row's listener and dates, and rows that match no layout case set none.
        view.setOnClickListener(null);
        tvDayOfMonth.setText("");
        tvNameOfMonth.setText("");
        if (!item.isWatched()) {
            // Layout "1" opens the detail screen and "3" plays a video; other layouts get no click
            // listener and no dates. A null layout throws.
            switch (item.getVideo().getLayout()) {
                case "1":
                    if (dateUtil.getDayOfMonth(item.getVideo().getDate()) == "") {
                        tvDayOfMonth.setText("");
                    } else {
                        tvDayOfMonth.setText(dateUtil.getDayOfMonth(item.getVideo().getDate()));
                    }
                    if (dateUtil.getMonth(item.getVideo().getDate()) == "") {
                        tvNameOfMonth.setText("");
                    } else {
                        tvNameOfMonth.setText(dateUtil.formatMonth(item.getVideo().getDate()));
                    }
                    // Layout "1" opens NewsDetailFragment for this entry.
                    view.setOnClickListener(new NewsClickListener(this, item));
                    break;
                case "3":
                    if (dateUtil.getDayOfMonth(item.getVideo().getDate()) == "") {
                        tvDayOfMonth.setText("");
                    } else {
                        tvDayOfMonth.setText(dateUtil.getDayOfMonth(item.getVideo().getDate()));
                    }
                    if (dateUtil.getMonth(item.getVideo().getDate()) == "") {
                        tvNameOfMonth.setText("");
                    } else {
                        tvNameOfMonth.setText(dateUtil.formatMonth(item.getVideo().getDate()));
                    }
                    // The position is passed so that VideoClickListener can decide whether a
                    // preroll plays first.
                    view.setOnClickListener(new VideoClickListener(this, item, position));
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Starts YouTubeActivity with the video ID in the "KEY_VIDEO_ID" extra.
     */
    public void openYouTube(String videoId) {
        Intent in = new Intent(context, YouTubeActivity.class);
        in.putExtra("KEY_VIDEO_ID", videoId);
        context.startActivity(in);
    }


    /**
     * On API 24 and above, the link opens in a Custom Tab with the red toolbar and slide-in
     * animation, and MainActivity is flagged as launching externally. Below that, a WebFragment
     * carrying the link replaces the main fragment with a back stack entry, and a MainActivity
     * refresh is posted 100 ms later. The tab uses the context argument, but the flag is set
     * through the adapter's own context.
     */
    public void openLink(String link, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((MainActivity) this.context).launchingExternal = true;
            int color = ContextCompat.getColor(context, R.color.main_color_red);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(color);
            builder.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left);
            builder.build().launchUrl(context, Uri.parse(link));
        } else {
            bundle = new Bundle();
            fragment = new WebFragment();
            bundle.putString("link", link);
            fragment.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.replace(R.id.fragment_main, fragment);
            ft.addToBackStack(null);
            ft.commit();

            // To refresh Main
            new Handler().postDelayed(new DelayedMainRefresh(this), 100);
        }
    }

    /**
     * Rebuilds the rows from the entries. Type strings "3", "4", "8", "7" and "5" become picture
     * banner, video banner, native ad, banner ad and stream rows, and every other type becomes a
     * NewsItem wrapping the entry. For example, types "1", "3", "2" give NewsItem,
     * PictureBannerItem, NewsItem. A null type throws.
     */
    public void setItems(ArrayList<FeedEntry> items) {
        this.items.clear();

        if (items.size() > 0) {
            for (FeedEntry entry : items) {
                if (entry.getType().equals(String.valueOf(3))) {
                    this.items.add(new PictureBannerItem());
                } else if (entry.getType().equals(String.valueOf(4))) {
                    this.items.add(new VideoBannerItem());
                } else if (entry.getType().equals(String.valueOf(8))) {
                    this.items.add(new VideoAdItem());
                } else if (entry.getType().equals(String.valueOf(7))) {
                    this.items.add(new AdBannerItem());
                } else if (entry.getType().equals(String.valueOf(5))) {
                    this.items.add(new StreamItem());
                } else {
                    this.items.add(new NewsItem(entry));
                }
            }
        }
        // findFeaturedEntry only assigns when it finds a match, so the field is cleared first;
        // otherwise a featured banner no longer in the store would remain.
        featuredEntry = null;
        findFeaturedEntry();

        // Mutes any running video banner before the full redraw.
        setVideoMuted(true);

        notifyDataSetChanged();
    }

    /**
     * Appends one row and rebinds every visible row, rather than notifying a single insert.
     */
    public void addItem(FeedItem item) {
        this.items.add(item);

        notifyDataSetChanged();
    }

    /**
     * Returns the row's own view type when it is 0, 1, 2, 3, 4, 5, 7 or 8, and -1 for anything
     * else. The FeedItem subclasses here return values only from that set.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (items.get(position).getViewType() == 0) {
            viewType = 0;
        } else if (items.get(position).getViewType() == 1) {
            viewType = 1;
        } else if (items.get(position).getViewType() == 4) {
            viewType = 4;
        } else if (items.get(position).getViewType() == 3) {
            viewType = 3;
        } else if (items.get(position).getViewType() == 2) {
            viewType = 2;
        } else if (items.get(position).getViewType() == 8) {
            viewType = 8;
        } else if (items.get(position).getViewType() == 7) {
            viewType = 7;
        } else if (items.get(position).getViewType() == 5) {
            viewType = 5;
        }


        return viewType;
    }


    /**
     * Inflates the layout for the view type and keeps it in currentView. Types 7 and 8 share the
     * ad holder layout, whose ad_view_holder both ad loaders fill.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_header, parent, false);

        } else if (viewType == 1) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_news_screen, parent, false);

        } else if (viewType == 2) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.club_commercial, parent, false);

        } else if (viewType == 3) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);

        } else if (viewType == 4) {
            currentView = LayoutInflater.from(context).inflate(R.layout.banner_video_view, parent, false);
        } else if (viewType == 8 || viewType == 7) {
            currentView = LayoutInflater.from(context).inflate(R.layout.ad_mob_holder, parent, false);
        } else if (viewType == 5) {
            currentView = LayoutInflater.from(context).inflate(R.layout.banner_stream, parent, false);
        }

        SimpleViewHolder holder = new SimpleViewHolder(currentView);
        return holder;
    }


    /**
     * Dispatches on the view type to the matching bind or load method; a type outside these cases
     * binds nothing.
     */
    public void bindViewHolder(SimpleViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                bindHeader(holder, position);
                // The header holder is also stored in the application store under
                // StorageKeys.homeScreenAdapHolder, replacing the one stored at the previous
                // header bind.
                MyApplication.getInstance().putValue(StorageKeys.homeScreenAdapHolder, holder);
                break;
            case 3:
                bindPictureBanner(holder, position);
                break;
            case 2:
                bindCommercial(holder, position);
                break;
            case 1:
                bindNewsItem(holder, position);
                break;
            case 4:
                bindVideoBanner(holder, position);
                break;
            case 7:
                loadBannerAd(holder, position);
                break;
            case 8:
                loadVideoAd(holder, position);
                break;
            case 5:
                bindStream(holder, position);
                break;
        }
    }

    /**
     * Sets featuredEntry to the first stored banner with page index "20" and type "3". With no
     * match, the field keeps its previous value.
     */
    private void findFeaturedEntry() {
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        for (int i = 0; i < banners.size(); i++) {
            if (banners.get(i).getPageIndex().equals("20")) {
                if (banners.get(i).getBannerType().equals("3")) {
                    featuredEntry = banners.get(i);
                    break;
                }
            }
        }

    }


    /**
     * Sets the header text but hides the view, so the text is not shown.
     */
    private void bindHeader(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        HeaderItem item = (HeaderItem) items.get(position);
        TextView tvTitle = view.findViewById(R.id.tvNewsheader);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setText(item.getHeader());
    }

    /**
     * Uses the same matching as setupVideoBanner, but for type "1" banners. A match creates and
     * starts a new picture loader on every bind, and an empty banner list collapses the row to
     * zero height.
     */
    private void bindPictureBanner(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        ArrayList<FeedEntry> items = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed");
        FeedEntry item = items.get(position);
        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        PictureBanner pictureBanner = view.findViewById(R.id.banner_picture);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getInListPosition().equals(item.getId())) {
                    if (banners.get(i).getPageIndex().equals("20") && banners.get(i).getBannerType().equals("1")) {
                        // create the loader for the picture banner
                        pictureBannerLoader = new BannerAdLoader(context, banners.get(i), pictureBanner, ((MainActivity) context).activeListener);
                        pictureBannerLoader.start(5);
                        break;
                    }
                }
            }
        } else {
            view.getLayoutParams().height = 0;
        }
    }

    /**
     * Type 5 row: matches a page-"20", type-"5" banner by entry ID; the loader it creates is not
     * kept. bannerList is refreshed on every bind.
     */
    private void bindStream(SimpleViewHolder holder, int position) {
        View itemView = holder.itemView;
        bannerList = ((ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner));
        FeedEntry item = ((ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeYoutubeFeed")).get(position);
        YouTubeThumbnailView thumbnailView = itemView.findViewById(R.id.stream_youtube);

        // With banners but no match, the row keeps its height and no loader is built.
        if (bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                if (bannerList.get(i).getInListPosition().equals(item.getId())) {
                    if (bannerList.get(i).getBannerType().equals("5") && bannerList.get(i).getPageIndex().equals("20")) {
                        new BannerAdLoader(context, bannerList.get(i), thumbnailView, shareUrl);
                        break;
                    }
                }
            }
        } else {
            itemView.getLayoutParams().height = 0;
        }
    }

    /**
     * Makes this row the currentView. If a loader already exists and its video is active, the
     * loader gets the shared static impression count and is unmuted; if no loader exists,
     * setupVideoBanner builds one. Without network, the loader is dropped afterwards so the next
     * bind starts over.
     */
    private void bindVideoBanner(SimpleViewHolder holder, int position) {
        currentView = holder.itemView;
        if (videoBannerLoader != null) {
            if (hasActiveVideo()) {
                videoBannerLoader.setImpressionCount(ImpressionStats.impressionCount);
                setVideoMuted(false);
            }
        } else {
            setupVideoBanner(position);
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            videoBannerLoader = null;
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SimpleViewHolder) holder, position);
    }


    // Control the video volume
    public void setVideoMuted(boolean isMuted) {
        // Does nothing while no loader exists, for example before the first video banner bind or
        // after a bind without network.
        if (videoBannerLoader != null) {
            videoBannerLoader.setMuted(isMuted);
        }
    }


    /**
     * True only when the loader exists and reports itself active; a null loader gives false.
     */
    public boolean hasActiveVideo() {
        return videoBannerLoader != null && videoBannerLoader.isActive() ? videoBannerLoader.isActive() : false;
    }
}
