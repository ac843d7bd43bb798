/*
 * Builds and binds a RecyclerView list that mixes section headers, team rows and several banner
 * and ad rows. setSections flattens an ordered map of section titles to items into the shared
 * items list. Before each header it inserts the banners whose page index is "740" and whose
 * in-list position matches that section's index, then notifies the view. getItemViewType maps each
 * row's item type to a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each row through bindRow to one bind method per type. Banner records come
 * from the application-wide store under StorageKeys.banner, and the video banner loader stays in a
 * field across binds so its playing state and impressions can be tracked.
 */
package app.livescore.rankings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Item;
import app.data.model.LinksConfig;
import app.ui.adapter.SimpleViewHolder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.torsarel.municipal.util.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VellaRioAdapter extends  RecyclerView.Adapter {
    // Fallback ad unit id for the AdMob rows
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    androidx.fragment.app.Fragment rankingsFragment;
    private final Context context;
    final FragmentManager
            fragmentManager;
    private RecyclerView recyclerView;
    /**
     * Flat row list in display order; getItemCount, getItemViewType and every bind method index
     * into it by adapter position. Because it is final, setSections clears and refills it rather
     * than replacing it.
     */
    private final List<LiveBaseItem> items = new ArrayList<>();
    private LinkedHashMap<String, ArrayList<Item>> sections;
    Bundle savedState;
    /**
     * Created by initVideoBanner when a video banner matches and reused on later binds of the
     * video row. It is set back to null when no network is available, so the next bind searches
     * again.
     */
    private BannerAdLoader videoLoader = null;
    private BannerAdLoader pictureLoader = null;
    private ArrayList<Banner> banners;
    private VideoBanner videoBanner;
    private LinksConfig links;
    MyApplication application = MyApplication.getInstance();
    /**
     * Stays empty unless a links config is stored when the adapter is built; it is passed to the
     * stream row's loader.
     */
    private String youtubeKey = "";
    /**
     * Position of the team row painted in the selection colour. It is read once in the constructor
     * and left at 0 when the stored value is absent.
     */
    private int selectedRow;
    /**
     * Last view inflated by onCreateViewHolder, or the row being bound as a video banner.
     * initVideoBanner reads it, so bindVideoBannerRow sets it before calling that method.
     */
    private View currentView;
    /**
     * Reads stored values once: the selected row, the links config (into a local variable, so the
     * links field stays null until bindLeagueRow sets it) and the banner list. It also installs an
     * AdSpanLookup built over this adapter on the grid layout manager.
     */
    public VellaRioAdapter(Context context, GridLayoutManager layoutManager, FragmentManager

            fragmentManager) {
        LinksConfig links;
        // The null check comes first because unboxing a null value to int would throw a
        // NullPointerException.
        if (application.getValue("livescoreOrRankingsFirstScreen") != null) {
            selectedRow = (int) application.getValue("livescoreOrRankingsFirstScreen");
        }
        links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        this.context = context;
        this.fragmentManager = fragmentManager;
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        layoutManager.setSpanSizeLookup(new AdSpanLookup(this));
        if (links != null) {
            youtubeKey = links.getYoutubeKey();
        }

    }

    /**
     * Appends one TeamItem per channel, each with 0 as its second argument, right after the header
     * that setSections has just added.
     */
    private void addChannelRows(ArrayList<Item> channels) {
        for (Item channel : channels) {
            if (this.items != null) {
                this.items.add(new TeamItem(channel, 0));
            }

        }
    }

    /**
     * Tests the raw item type rather than the view type, and throws for a position outside the
     * list.
     */
    boolean isHeaderAt(int position) {
        return this.items.get(position).getItemType() == 0;


    }

    /**
     * The cast to HeaderItem relies on view type 0 being given only to header rows.
     */
    private void bindHeaderRow(SimpleViewHolder holder, int position) {
        final View rowView = holder.itemView;
        TextView leaguesHeader = (TextView) rowView.findViewById(R.id.liveSHeader);
        HeaderItem headerLive = (HeaderItem) items.get(position);
        leaguesHeader.setText(headerLive.getTitle());
    }

    /**
     * Picks the first stored banner with page index "740" and type "2". It wraps that banner in a
     * loader bound to the row's VideoBanner, the list and the hosting activity, so context must be
     * a MainActivity.
     */
    private void initVideoBanner() {
        final ArrayList<Banner> banners;
        videoBanner = (VideoBanner) currentView.findViewById(R.id.video_banner);
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        // With no banners at all, the row collapses to zero height. With banners but none
        // matching, videoLoader stays null and the row keeps its height.
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getPageIndex().equals("740") && banners.get(i).getBannerType().equals("2")) {
                    videoLoader = new BannerAdLoader(context, banners.get(i), videoBanner, ((MainActivity) context).activeListener, recyclerView, ((MainActivity) context).instance, 0);

                    videoLoader.setType(1);
                    break;
                }

            }
        } else {
            currentView.getLayoutParams().height = 0;
        }
    }


    /**
     * Creates a new picture loader on every bind from the banner the AdItem carries, replacing the
     * previous pictureLoader reference.
     */
    private void bindPictureBannerRow(SimpleViewHolder holder, int position) {
        View rowView = holder.itemView;
        PictureBanner picture_banner = (PictureBanner) rowView.findViewById(R.id.banner_picture);
        AdItem adItem = (AdItem) items.get(position);
        pictureLoader = new BannerAdLoader(context, adItem.ad, picture_banner, ((MainActivity) context).activeListener);
        pictureLoader.setType(5);
    }

    /**
     * Refreshes the banners field from the store. It then hands the first banner of type "5" on
     * page "740", together with the YouTube key, to a loader for the thumbnail view; that loader
     * is not kept.
     */
    private void bindStreamRow(SimpleViewHolder holder, int position) {
        View rowView = holder.itemView;
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        YouTubeThumbnailView youTubeThumbnailView = (YouTubeThumbnailView) rowView.findViewById(R.id.stream_youtube);
        if (banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).getBannerType().equals("5") && banners.get(i).getPageIndex().equals("740")) {
                    new BannerAdLoader(context, banners.get(i), youTubeThumbnailView, youtubeKey);
                    break;
                }
            }
        } else {
            // An empty banner list hides the stream row by giving it zero height.
            rowView.getLayoutParams().height = 0;
        }
    }

    /**
     * On the first bind the loader is created. On later binds, a video that is still playing is
     * counted as an impression and then marked as stopped.
     */
    private void bindVideoBannerRow(SimpleViewHolder holder, int position) {
        currentView = holder.itemView;

        if (videoLoader != null) {
            if (isVideoPlaying()) {
                videoLoader.trackImpression(ImpressionStats.impressionCount);
                setVideoPlaying(false);
            }
        } else {
            initVideoBanner();
        }
        // Losing the network drops the loader, so the next bind made with a network builds a fresh
        // one from the current views.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            videoLoader = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so initVideoBanner can pass the list to the video loader; it is null until the
        // adapter is attached.
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Dispatches on view type. Any type not listed, including the -1 that getItemViewType returns
     * for other item types, binds nothing.
     */
    public void bindRow(SimpleViewHolder holder, int position) {

        // view types: 0 header, 1 league, 3 picture banner, 4 video banner, 5 stream, 7 AdMob banner, 8 AdMob video
        switch (getItemViewType(position)) {
            case 0:
                bindHeaderRow(holder, position);
                break;
            case 1:
                bindLeagueRow(holder, position);
                break;
            case 3:
                bindPictureBannerRow(holder, position);
                break;
            case 4:
                bindVideoBannerRow(holder, position);
                break;
            case 8:
                bindVideoAdRow(holder, position);
                break;
            case 7:
                bindAdMobBanner(holder, position);
                break;
            case 5:
                bindStreamRow(holder, position);
                break;
        }
    }

    /**
     * Appends one row and redraws the whole list, so adding many rows costs one full refresh per
     * row.
     */
    public void addItem(LiveBaseItem liveBaseItem) {
        this.items.add(liveBaseItem);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds all rows from scratch. For section index i it adds, in order, the matching banners,
     * then an optional AdMob or divider row, then the header and its channel rows. Example: a type
     * "1" banner on page "740" with in-list position "2" yields an AdItem just before the third
     * header. A position of "0" never yields a row, so nothing is placed before the first header.
     */
    public void setSections(LinkedHashMap<String, ArrayList<Item>> s) {
        items.clear();
        sections = s;
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        ArrayList<Item> channel;
        // Keys are copied so that sections can be addressed by index. The inner scan over entrySet
        // then finds the entry with that key, and a LinkedHashMap iterates both in insertion
        // order.
        List<String> mListKeys = new ArrayList<String>();
        for (String key : sections.keySet()) {
            mListKeys.add(key);
        }
        for (int i = 0; i < mListKeys.size(); i++) {
            for (Map.Entry<String, ArrayList<Item>> entry : sections.entrySet()) {
                if (entry.getKey().equals(mListKeys.get(i))) {
                    channel = entry.getValue();
                    // status ends up as the AdMob status of the last stored banner, not of a
                    // banner matched to this section.
                    String status = "";
                    // banners placed at this section position go before its header
                    for (int c = 0; banners != null && c < banners.size(); c++) {
                        status = banners.get(c).getAdmobStatus();
                        // Each banner is tested against all three types, so one section can
                        // receive several banner rows in banner-list order. Integer.parseInt
                        // throws NumberFormatException when an in-list position is not a plain
                        // integer, which aborts the whole rebuild.
                        if (banners.get(c).getPageIndex().equals("740") && banners.get(c).getBannerType().equals("1") && i == Integer.parseInt(banners.get(c).getInListPosition())) {
                            if (!banners.get(c).getInListPosition().equals("0")) {
                                this.items.add(new AdItem(banners.get(c)));
                            }

                        }
                        if (banners.get(c).getPageIndex().equals("740") && banners.get(c).getBannerType().equals("2") && i == Integer.parseInt(banners.get(c).getInListPosition())) {
                            if (!banners.get(c).getInListPosition().equals("0")) {
                                this.items.add(new VideoRow((banners.get(c))));
                            }
                        }
                        if (banners.get(c).getPageIndex().equals("740") && banners.get(c).getBannerType().equals("5") && i == Integer.parseInt(banners.get(c).getInListPosition())) {
                            if (!banners.get(c).getInListPosition().equals("0")) {
                                this.items.add(new StreamRow());
                            }

                        }
                    }
                    // AdMob rows are considered only at section indices 1, 3, 5 and 8, and only
                    // when status is "1". At index 1 a divider is added unless the row just added
                    // has item type 4 or 5. At indices 3, 5 and 8 a TextItem carrying AD_UNIT_ID
                    // is added unless the row just added has item type 3.
                    if (banners != null && banners.size() > 0) {
                        if (status.equals("1")) {
                            if (i == 1) {
                                if (getRowType(getItemCount() - 1) != 4 && getRowType(getItemCount() - 1) != 5) {
                                    this.items.add(new DividerItem());
                                }
                            } else if (i == 3) {
                                if (getRowType(getItemCount() - 1) != 3) {
                                    this.items.add(new TextItem(AD_UNIT_ID));
                                }
                            } else if (i == 5) {
                                if (getRowType(getItemCount() - 1) != 3) {

                                    this.items.add(new TextItem(AD_UNIT_ID));
                                }
                            } else if (i == 8) {
                                if (getRowType(getItemCount() - 1) != 3) {
                                    this.items.add(new TextItem(AD_UNIT_ID));
                                }
                            }

                        }
                    }
                    // The header text is the section's map key.
                    this.items.add(new HeaderItem(mListKeys.get(i)));
                    addChannelRows(channel);
                }

            }

        }

        notifyDataSetChanged();

    }


    /**
     * Passes item types 0, 1, 3, 4, 5, 7 and 8 through unchanged and returns -1 for any other
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (items.get(position).getItemType() == 0) {
            type = 0;
        } else if (items.get(position).getItemType() == 1) {
            type = 1;
        } else if (items.get(position).getItemType() == 3) {
            type = 3;
        } else if (items.get(position).getItemType() == 4) {
            type = 4;
        } else if (items.get(position).getItemType() == 8) {
            type = 8;
        } else if (items.get(position).getItemType() == 7) {
            type = 7;
        } else if (items.get(position).getItemType() == 5) {
            type = 5;
        }

        return type;
    }

    /**
     * Inflates one layout per view type and remembers it in currentView; types 7 and 8 share the
     * AdMob holder layout.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        currentView = null;
        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_scores_header, parent, false);
            currentView = headerView;
        } else if (viewType == 1) {
            View channelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.livescoresleagues_childs, parent, false);
            currentView = channelView;
        } else if (viewType == 3) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);
        } else if (viewType == 4) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_video_view, parent, false);
        } else if (viewType == 8 || viewType == 7) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_mob_holder, parent, false);
        } else if (viewType == 5) {

            // The stream layout is inflated with the adapter's own context rather than the
            // parent's context.
            View streamRow = LayoutInflater.from(context).inflate(R.layout.banner_stream, parent, false);
            currentView = streamRow;
        }
        return new SimpleViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((SimpleViewHolder) holder, position);
    }

    public void setVideoPlaying(boolean s) {
        if (videoLoader != null) {
            videoLoader.setPlaying(s);
        }
    }

    /**
     * Returns 0 for any position past the end, so the look-backs in setSections treat that
     * position like item type 0.
     */
    public int getRowType(int pos) {
        if (pos > (items.size() - 1)) {
            return 0;
        } else {
            return items.get(pos).getItemType();
        }
    }

    /**
     * Reports false when there is no loader.
     */
    public boolean isVideoPlaying() {
        if (videoLoader != null && videoLoader.isPlaying()) {
            return videoLoader.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh AdView on every bind, using the ad unit id stored as the TextItem's title and
     * falling back to AD_UNIT_ID when the view reports no id. The holder and the view are handed
     * to a BannerAdListener.
     */
    private void bindAdMobBanner(SimpleViewHolder holder, int position) {
        final RelativeLayout adViewHolder = (RelativeLayout) holder.itemView.findViewById(R.id.ad_view_holder);
        final TextItem textItem = (TextItem) items.get(position);
        final AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);

        adView.setAdUnitId(textItem.getTitle());
        if (adView.getAdUnitId() == null) {
            adView.setAdUnitId(AD_UNIT_ID);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this, adViewHolder, adView));

    }

    /**
     * Builds a native express ad that starts muted and uses the fallback id, with a video
     * lifecycle callback tied back to this adapter. The load listener receives the holder, the
     * view and the controller, and the ad is requested last so both listeners are in place before
     * loading starts.
     */
    private void bindVideoAdRow(SimpleViewHolder holder, int position) {
        RelativeLayout videoAdViewHolder = (RelativeLayout) holder.itemView.findViewById(R.id.ad_view_holder);
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);

        adView.setVideoOptions(videoOptionsBuilder.build());
        final VideoController videoController = adView.getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoEndListener(this));

        adView.setAdListener(new AdLoadedListener(this, videoAdViewHolder, adView, videoController));

        adView.loadAd(adRequest);
    }

    /**
     * Fills a team row with its badge image, arrow icon, label, selection colour and click
     * handling.
     */
    private void bindLeagueRow(SimpleViewHolder holder, int position) {
        View mainView =holder.itemView;
        ImageView teamBadge;
        String requestUrl = "";
        TextView liveSLeagues;
        TeamItem channel = (TeamItem) items.get(position);
         RelativeLayout relat=(RelativeLayout) mainView.findViewById(R.id.relative_login_mail);
            teamBadge = (ImageView) mainView.findViewById(R.id.iv_livescoresleagues);
            ImageView leageAarrow = (ImageView) mainView.findViewById(R.id.iv_nd_arrow);
            liveSLeagues = (TextView) mainView.findViewById(R.id.tv_livescoresleagues);
            links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
            // The badge URL is built only for link types "2" and "3", and it combines the team's
            // count and code.
            if (links != null && (links.getLinkType().equals("2") || links.getLinkType().equals("3"))) {
                requestUrl = "http://www.assets.example/esports/gfx/app_icons/tournaments_unique/" + String.valueOf(channel.getTeam().getCount()) + ".png?pic=" + channel.getTeam().getCode();

            }

            DrawableTypeRequest<String> requestBuilder = Glide.with(this.context).load(requestUrl);
            requestBuilder.error(R.drawable.placeholder_clubs_icons);
            requestBuilder.placeholder(R.drawable.placeholder_clubs_icons);
            // Keying the cache signature on the team code makes a different code fetch a separate
            // image. DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
            requestBuilder.signature(new StringSignature(channel.getTeam().getCode()));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            requestBuilder.into(teamBadge);
            DrawableTypeRequest<Integer> builder = Glide.with(this.context).load(Integer.valueOf(com.torsarel.municipal.R.drawable.navigation_drawler_arrow_up));
            // The arrow is sized to 5% of the stored screen width on each side; for a width of
            // 1080 that gives 54 by 54 pixels. The stored width must be present, since unboxing
            // null throws.
            builder.override((int)(0.05*(int) MyApplication.getInstance().getValue("sWidth")),(int)(0.05*(int)MyApplication.getInstance().getValue("sWidth")));
            builder.into(leageAarrow);
            liveSLeagues.setText(channel.getTeam().getLabel());
            // Selection colours are applied only when the stored first-screen value is present and
            // non-zero. The row at selectedRow gets the highlight colour and every other row gets
            // the main blue.
            if (application.getValue("livescoreOrRankingsFirstScreen") != null && (int) application.getValue("livescoreOrRankingsFirstScreen") != 0) {
                if (selectedRow == position) {
                    relat.setBackgroundColor(ContextCompat.getColor(context, R.color.color_blue_for_selected_row_in_rankings_livescore));
                } else {
                    relat.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color_blue));
                }
            }
            // Teams with entries get a click listener carrying their position, a visible arrow and
            // full opacity. Teams without entries are dimmed to 30% alpha, their arrow is hidden
            // and the row is made not clickable.
            if (channel.getTeam().getEntries().size() > 0) {
                mainView.setOnClickListener(new PositionClickListener(this, position, channel));
                leageAarrow.setVisibility(View.VISIBLE);
                teamBadge.setAlpha(1.0f);

                liveSLeagues.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
            } else {
                teamBadge.setAlpha(0.3f);
                leageAarrow.setVisibility(View.INVISIBLE);

                liveSLeagues.setTextColor(Color.parseColor("#30c7c7c7"));
                mainView.setClickable(false);
            }


        }

}
