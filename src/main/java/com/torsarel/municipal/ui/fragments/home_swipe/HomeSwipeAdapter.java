/*
 * Drives the home screen list. Each entry's numeric category becomes a view type,
 * onCreateViewHolder inflates a layout for that type, and bindItem hands the holder to the
 * matching binder: news cards, commercials, picture and video banners, the YouTube stream, or one
 * of two ad kinds. Banners are read from application storage in the constructor and in refresh.
 * Each banner binder picks the first banner whose in-list position equals the entry id, whose type
 * code fits the row and whose page index is "1". The video banner player lives in a field across
 * binds, and setPlaying and isPlaying act on it.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import campaign.BannerAdLoader;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;

import app.data.model.FeedEntry;
import app.data.model.LinksConfig;
import app.ui.adapter.SimpleViewHolder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import com.dorberel.bannners.PictureBanner;
import com.dorberel.bannners.VideoBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.ui.activities.YouTubeActivity;
import com.torsarel.municipal.util.DateUtils;
import com.torsarel.municipal.util.LayoutUtils;
import com.torsarel.municipal.util.NetworkUtils;
import com.torsarel.municipal.util.StringUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeSwipeAdapter extends RecyclerView.Adapter {
    /**
     * Entries in display order; refresh assigns a newly built list here rather than editing this
     * one.
     */
    ArrayList<FeedEntry> items;
    Context context;
    private NestedScrollView scrollView;
    /**
     * Built on a type-4 bind when empty. Later binds only pause it instead of building another,
     * and it is set back to null whenever the network is unavailable.
     */
    private BannerAdLoader videoPlayer;
    private BannerAdLoader picturePlayer;
    private VideoBanner videoBanner;
    private View currentView;
    FragmentManager activity;
    Fragment fragment;
    FragmentTransaction fragmentTransaction;
    private String text = "";

    private boolean videoBannerShown = false;
    private ArrayList<Banner> banners;
    private String smartAdKey = "smart_ad";
    boolean loaded = false;
    /**
     * Passed to start() on every picture banner loader; video banners start with 0 instead.
     */
    int bannerDuration = 5;
    /**
     * Filled from the stored links config; it stays empty when no config is stored and is handed
     * to the stream banner loader.
     */
    String streamLink = "";
    /**
     * Lets only the first bind after a stream row is inflated build the stream loader;
     * onCreateViewHolder clears it for every new type-5 view.
     */
    private boolean streamPlayed = false;


    public HomeSwipeAdapter(
            final ArrayList<FeedEntry> items,
            final Context context,
            FragmentManager fm,
            NestedScrollView scrollView) {
        this.items = items;
        this.context = context;
        this.activity = fm;
        this.fragmentTransaction = fm.beginTransaction();
        if (items.size() >= 0) {
            for (int i = 0; i < items.size(); i++) {
                FeedEntry item = items.get(i);
                // Day of month and three-letter month are worked out once here and stored on the
                // entry; entries of any other type are left as they are.
                if (item.getType() != null && item.getType().equals(1)) {
                    item.setDay(getDayOfMonth(item));
                    item.setMonthAbbreviation(getMonthAbbreviation(item));
                }
            }
        }

        this.scrollView = scrollView;
        videoPlayer = null;
        picturePlayer = null;
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        for (int i = 0; i < banners.size(); i++) {
            // The two tests together record an impression for page "1" banners not of type "3",
            // leaving out those at in-list position "0" unless they are type "1". Example: page
            // "1", type "2", position "0" fails the first test and is skipped; the same banner at
            // position "5" is recorded.
            if (!banners.get(i).getPageIndex().equals("1") || banners.get(i).getBannerType().equals("1") || !banners.get(i).getInListPosition().equals("0")) {
                if (banners.get(i).getPageIndex().equals("1") && !banners.get(i).getBannerType().equals("3"))
                    ImpressionStats.recordImpression(context, banners.get(i), "3");
            }
        }
        LinksConfig links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        if (links != null) {
            streamLink = links.getStreamLink();
        }
    }

    /**
     * The context must be a MainActivity, because its listener and instance go into the loader.
     * With no banners at all the row collapses to zero height. If banners exist but none matches,
     * the row keeps its height and videoPlayer stays null, so the next bind searches again.
     */
    private void setupVideoBanner(View holder, int position) {
        FeedEntry item = items.get(position);
        videoBanner = holder.findViewById(R.id.video_banner);

        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getInListPosition().equals(item.getId()) && banners.get(i).getBannerType().equals("2") && banners.get(i).getPageIndex().equals("1")
                ) {
                    videoPlayer = new BannerAdLoader(context, banners.get(i), videoBanner,
                            ((MainActivity) context).activeListener, scrollView, ((MainActivity) context).instance, ImpressionStats.impressionCount);
                    videoPlayer.start(0);
                    videoBannerShown = true;
                    break;
                }
            }
        } else {
            holder.getLayoutParams().height = 0;
        }
    }

    /**
     * A new AdView is built on every bind, using the entry id as ad unit id and falling back to a
     * fixed unit id when none is set. The listener gets the holder layout and the ad view. Any
     * exception is printed and the row stays as inflated.
     */
    private void bindAdMob(final SimpleViewHolder viewHolder, final int position) {
        View view = viewHolder.itemView;

        try {
            final RelativeLayout adViewHolder = view.findViewById(R.id.ad_view_holder);
            final AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(items.get(position).getId());
            if (mAdView.getAdUnitId() == null) {
                mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdViewLoadedListener(this, adViewHolder, mAdView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The native ad starts muted. Video lifecycle events go to VideoPlaybackListener and load
     * results go to NativeAdLoadedListener, and both are registered before loadAd runs.
     */
    private void bindNativeAd(final SimpleViewHolder viewHolder, final int position) {
        View view = viewHolder.itemView;

        RelativeLayout adViewHolder = view.findViewById(R.id.ad_view_holder);
        NativeExpressAdView mNativeAdView = new NativeExpressAdView(context);
        mNativeAdView.setAdSize(AdSize.LARGE_BANNER);
        mNativeAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

        AdRequest adRequest = new AdRequest.Builder().build();

        VideoOptions.Builder videoOption = new VideoOptions.Builder();
        videoOption.setStartMuted(true);
        mNativeAdView.setVideoOptions(videoOption.build());
        VideoController mVideoController = mNativeAdView.getVideoController();

        mVideoController.setVideoLifecycleCallbacks(new VideoPlaybackListener(this));

        mNativeAdView.setAdListener(new NativeAdLoadedListener(this, adViewHolder, mNativeAdView, mVideoController));

        mNativeAdView.loadAd(adRequest);

    }


    private void bindYouTubeStream(SimpleViewHolder viewHolder, int position){
        View view = viewHolder.itemView;
        if(streamPlayed == false) {
            streamPlayed = true;
            FeedEntry item = items.get(position);
            YouTubeThumbnailView streamView = view.findViewById(R.id.stream_youtube);
            // With an empty banner list the row collapses to zero height. Otherwise the first type
            // "5" banner for this entry gets a loader built from the thumbnail view and
            // streamLink; that loader is not kept in any field.
            if (banners.size() > 0) {
                for (int i = 0; i < banners.size(); i++) {
                    if (banners.get(i).getInListPosition().equals(item.getId()) && banners.get(i).getBannerType().equals("5") && banners.get(i).getPageIndex().equals("1")
                    ) {
                        BannerAdLoader commercialFrameVideoPlayer = new BannerAdLoader(context, banners.get(i), streamView, streamLink);
                        break;
                    }
                }
            } else {
                view.getLayoutParams().height = 0;
            }
        }
    }

    /**
     * Each matching bind replaces picturePlayer with a new loader for the first type "1" banner of
     * this entry and starts it with bannerDuration. With no banners at all, the row collapses to
     * zero height.
     */
    private void bindPictureBanner(SimpleViewHolder viewHolder, int position) {
        View view = viewHolder.itemView;
        FeedEntry item = items.get(position);
        PictureBanner pictureBannerFrame = view.findViewById(R.id.banner_picture);

        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getInListPosition().equals(item.getId()) && banners.get(i).getBannerType().equals("1") && banners.get(i).getPageIndex().equals("1")) {
                    picturePlayer = new BannerAdLoader(context, banners.get(i), pictureBannerFrame,
                            ((MainActivity) context).activeListener);
                    picturePlayer.start(bannerDuration);
                    break;
                }
            }
        } else {
            view.getLayoutParams().height = 0;
        }
    }


    /**
     * The commercial row's click goes to OpenLinkClickListener, which receives this adapter.
     */
    private void bindCommercial(SimpleViewHolder viewHolder, int position) {
        View view = viewHolder.itemView;
        ImageView commercial = view.findViewById(R.id.commercial);
        DrawableTypeRequest<String> request;
        request = Glide.with(context).load("");
        request.dontAnimate();
        request.into(commercial);
        view.setOnClickListener(new OpenLinkClickListener(this));

    }


    private void bindNews(SimpleViewHolder viewHolder, int position) {
        View view = viewHolder.itemView;
        ImageView picture = view.findViewById(R.id.ivHomeBackground);
        TextView title = view.findViewById(R.id.tvNewsTitleID);

        ImageView newsIcon = view.findViewById(R.id.ivNewsIconID);
        if (items.get(position).getImages().isEmpty() == false) {
            // LayoutUtils picks which of the entry's images to load. That image's id is appended
            // to the URL as "?pic=" and also serves as the Glide signature, so a new image id
            // gives a new cache entry even at the same URL. Example: image id "42" loads the URL
            // plus "?pic=42". Entries with no images leave the view untouched.
            int index = LayoutUtils.findClosestWidthIndex(items.get(position).getImages());
            String id = items.get(position).getImages().get(index).getUrl() + "?pic=" + items.get(position).getImages().get(index).getId();
            DrawableTypeRequest<String> request;
            request = Glide.with(context).load(id);
            request.placeholder(R.drawable.placeholder_bg);
            request.signature(new StringSignature(items.get(position).getImages().get(index).getId()));
            request.dontAnimate();
            request.into(picture);
        }

        title.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));
        title.setText(items.get(position).getTitle());


        StringUtils.formatDayMonthYear(items.get(position).getDate());

        // Types "1", "2" and "3" each get their own click target and icon. Any other type gets no
        // click target.
        view.setOnClickListener(null);
        switch (items.get(position).getNewsType()) {
            case "1":
                view.setOnClickListener(new OpenNewsClickListener(this, position));
                Glide.with(context).load(R.drawable.logo_144).into(newsIcon);
                break;
            case "2":
                view.setOnClickListener(new OpenNewsClickListenerTwo(this, position));
                Glide.with(context).load(R.drawable.facebook).into(newsIcon);
                break;
            case "3":
                view.setOnClickListener(new OpenVideoClickListener(this, position));
                Glide.with(context).load(R.drawable.youtube).into(newsIcon);
                break;
        }

    }

    /**
     * A player that is playing gets the current impression count and is paused. A player that
     * exists but is not playing is left alone. Only a missing player leads to setupVideoBanner.
     */
    private void bindVideoBannerItem(SimpleViewHolder viewHolder, int position) {
        View view = viewHolder.itemView;
        if (videoPlayer != null) {
            if (isPlaying()) {
                videoPlayer.setImpressionCount(ImpressionStats.impressionCount);
                setPlaying(false);
            }
        } else {
            setupVideoBanner(view, position);
        }

        // Dropping the player without network makes the next bind of this row build a fresh one
        // through setupVideoBanner.
        if (!NetworkUtils.isNetworkAvailable(context)) videoPlayer = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_home, parent, false);
            currentView = view;
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.home_commercial, parent, false);
            currentView = view;
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_view, parent, false);
            currentView = view;
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_video_view, parent, false);
            currentView = view;
        } else if (viewType == 6) {
            view = LayoutInflater.from(context).inflate(R.layout.header_home_news, parent, false);
            currentView = view;
        } else if (viewType == 8 || viewType == 7) {
            view = LayoutInflater.from(context).inflate(R.layout.ad_mob_holder, parent, false);
            currentView = view;
        } else if (viewType == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.banner_stream, parent, false);
            currentView = view;
            // A new stream row must be able to build its loader again, so the once-only flag is
            // cleared here.
            streamPlayed = false;
        } else {
            // Unknown types (-1) get an empty View, so the position still has a row.
            view = new View(context);
            currentView = view;
        }
        return new SimpleViewHolder(currentView);
    }

    @Override
    public int getItemViewType(int position) {
        if (Integer.parseInt(items.get(position).getCategory()) == 1) {
            return 1;
        } else if (Integer.parseInt(items.get(position).getCategory()) == 2) {
            return 2;
        } else if (Integer.parseInt(items.get(position).getCategory()) == 3) {
            return 3;
        } else if (Integer.parseInt(items.get(position).getCategory()) == 4) {
            return 4;
        } else if (Integer.parseInt(items.get(position).getCategory()) == 6) {
            return 6;
        } else if (Integer.parseInt(items.get(position).getCategory()) == 8) {
            return 8;
        } else if (Integer.parseInt(items.get(position).getCategory()) == 7) {
            return 7;
        } else if (Integer.parseInt(items.get(position).getCategory()) == 5) {
            return 5;
        } else {
            return -1;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    /**
     * Parses the entry date as "yyyy-MM-dd" and formats the day as two digits before turning it
     * into an int; a date ending in "-07" gives 7. If parsing fails, date1 keeps the current date,
     * so today's day is returned.
     */
    public int getDayOfMonth(FeedEntry item) {

        String inputPattern = "yyyy-MM-dd";

        String inputString1 = item.getDate();

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date1 = new Date();
        try {
            date1 = inputFormat.parse(inputString1);
        } catch (Exception e) {

        }
        CharSequence result = DateFormat.format("dd", date1);
        int day = Integer.parseInt((String) result);

        return day;

    }

    /**
     * Works like getDayOfMonth but takes the month: "-03-07" gives "03", and 3 is passed to
     * DateUtils.getMonthName, whose first three characters are returned. An unparsable date yields
     * the current month.
     */
    public String getMonthAbbreviation(FeedEntry item) {

        String inputPattern = "yyyy-MM-dd";

        String inputString1 = item.getDate();
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        Date date1 = new Date();
        try {
            date1 = inputFormat.parse(inputString1);
        } catch (Exception e) {

        }

        CharSequence result = DateFormat.format("MM", date1);
        int month = Integer.parseInt((String) result);
        String monthName = DateUtils.getMonthName(month);

        return monthName.substring(0, 3);


    }

    /**
     * Uses the same type mapping as getItemViewType. Type 6 header rows and -1 rows fall through
     * unbound.
     */
    public void bindItem(SimpleViewHolder item, int position) {
        switch (getItemViewType(position)) {
            case 1:
                bindNews(item, position);
                break;
            case 2:
                bindCommercial(item, position);
                break;
            case 3:
                bindPictureBanner(item, position);
                break;
            case 4:
                bindVideoBannerItem(item, position);
                break;
            case 5:
                bindYouTubeStream(item, position);
                break;
            case 7:
                bindAdMob(item, position);
                break;
            case 8:
                bindNativeAd(item, position);
                break;
            default:
                break;
        }
    }

    /**
     * Starts YouTubeActivity with the id under the "KEY_VIDEO_ID" extra.
     */
    public void openYouTube(String videoId) {
        Intent player = new Intent(context, YouTubeActivity.class);
        player.putExtra("KEY_VIDEO_ID",
                videoId);
        context.startActivity(player);
    }

    /**
     * Does nothing while there is no video player.
     */
    public void setPlaying(boolean value) {
        if (videoPlayer != null) videoPlayer.setPlaying(value);
    }

    /**
     * Reports false while there is no video player.
     */
    public boolean isPlaying() {
        if (videoPlayer != null && videoPlayer.isPlaying())
            return videoPlayer.isPlaying();

        return false;
    }


    /**
     * Reloads entries and banners from storage. Any exception, such as nothing stored under
     * "homeScreenArrayList", is printed and skips every later step, including the redraw.
     */
    public void refresh() {
        ArrayList<FeedEntry> data = (ArrayList<FeedEntry>) MyApplication.getInstance().getValue("homeScreenArrayList");
        try {
            banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

            // Copies entry by entry into a new list, so this adapter's list is a different object
            // from the stored one.
            ArrayList<FeedEntry> temp = new ArrayList<FeedEntry>();
            for (int i = 0; i < data.size(); i++) {
                temp.add(data.get(i));
            }
            items = temp;

            // Resumes the video player before the impression count is reset to 0 and the list is
            // redrawn.
            setPlaying(true);

            ImpressionStats.impressionCount = 0;

            // Refreshes the stored fragment as well, but only when it is a NewsHomeFragment.
            if (MyApplication.getInstance().getValue("fragment") instanceof NewsHomeFragment) {
                ((NewsHomeFragment) MyApplication.getInstance().getValue("fragment")).refresh();
            }
            notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
