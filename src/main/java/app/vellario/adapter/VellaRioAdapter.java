/*
 * Builds the rows of a RecyclerView from an ordered map of league name to matches. setLeagueData
 * emits a header entry and the match rows for each league, and inserts picture, video and stream
 * banners and AdMob entries between leagues according to the banner list in MyApplication's
 * key-value store. getItemViewType maps each entry's getType() to a view-type constant,
 * onCreateViewHolder inflates that layout into the shared headerView field, and bindItem sends
 * each position to a per-type bind method. One video banner controller persists across binds and
 * is reactivated on new data. The Context must be a MainActivity, since several methods cast it.
 */
package app.vellario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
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
import app.data.model.Item;
import app.data.model.LinksConfig;
import app.ui.adapter.SimpleViewHolder;

import campaign.BannerAdLoader;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dorberel.bannners.PictureBanner;
import com.dorberel.bannners.VideoBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.LayoutUtils;
import com.torsarel.municipal.util.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VellaRioAdapter extends RecyclerView.Adapter
{
    /**
     * Argument bundle and fragment are rebuilt on every openLink or loadSchedule call, and only
     * the latest are held.
     */
    Bundle fragmentArgs;
    Fragment currentFragment;

    /**
     * View-type ids; each equals the getType() value of the entries it renders.
     */
    private static final int HEADER = 0;
    private static final int LEAGUE = 1;
    private static final int COMMERCIAL = 2;
    private static final int PICTURE_BANNER = 3;
    private static final int VIDEO_BANNER = 4;
    private static final int STREAM_BANNER = 5;

    private static final int ADMOB =7;
    private static final int ADMOB_VIDEO =8;

    /**
     * Shared reference set to each view that onCreateViewHolder inflates and to the view bound as
     * a video banner; loadVideoBanner looks for the VideoBanner inside whatever it currently
     * points to.
     */
    private View headerView;
    /**
     * Read once in the constructor from the stored "livescoreOrRankingsFirstScreen" value;
     * setLeagueData later resets that stored value to 0.
     */
    private int firstScreen;

    private final List<app.vellario.adapter.ListItem> items = new ArrayList<>();

    final Context context;
    final FragmentManager fragmentManager;

    /**
     * Replaced on each picture-banner bind, so it refers only to the most recently bound picture
     * banner.
     */
    private BannerAdLoader pictureBannerController =null;
    /**
     * Created by loadVideoBanner for the first matching video banner and reused across binds; set
     * to null when the network is unavailable so the next bind rebuilds it.
     */
    private BannerAdLoader videoBannerController =null;

    private LinkedHashMap<String, ArrayList<Item>> leagueMatches;

    boolean pendingLoad = false;
    boolean animating = false;

    /**
     * Stays empty when no "allLinks" config is stored; it is handed to the stream banner loader.
     */
    private String streamUrl="";

    MyApplication app = MyApplication.getInstance();;
    private VideoBanner videoBanner;
    private ArrayList<Banner> streamBanners;
    private LinksConfig links;

    private RecyclerView recyclerView;

    /**
     * Reads the stored first-screen index and the links config from MyApplication; both lookups
     * are skipped when the value is missing.
     */
    public VellaRioAdapter(Context context, GridLayoutManager layoutManager, FragmentManager fragmentManager, RecyclerView recyclerView) {

        if (app.getValue("livescoreOrRankingsFirstScreen") != null)
            firstScreen = (int) app.getValue("livescoreOrRankingsFirstScreen");

        this.recyclerView = recyclerView;

        this.context=context;
        this.fragmentManager = fragmentManager;

        links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        if(links !=null)
            streamUrl= links.getStreamUrl();
    }

    /**
     * Navigate to external link
     * @param url
     * @param context
     */
    void openLink(String url, Context context) {
        // On API 24 and up the link opens in a Custom Tab after the activity's launchingExternal
        // flag is raised; that cast requires the adapter's context to be a MainActivity.
        if (android.os.Build.VERSION.SDK_INT >= 24) {

            ((MainActivity) this.context).launchingExternal = true;

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.main_color_red));
            builder.setStartAnimations(context, R.anim.enter_from_right, R.anim.exit_to_left);
            builder.build().launchUrl(context, Uri.parse(url));

        } else
            { // Below API 24 the link opens in the in-app web fragment
            // Fallback path: the URL goes to a WebFragment under the "link" argument, which
            // replaces the main container and is added to the back stack so Back returns to the
            // list.
            fragmentArgs = new Bundle();
            currentFragment = new WebFragment();
            fragmentArgs.putString("link", url);
            currentFragment.setArguments(fragmentArgs);
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.fragment_main, currentFragment);
            transaction.addToBackStack(null);
            transaction.commit();

            // OpenMainRunnable runs 100 ms after the commit, on the looper of the calling thread.
            Handler handler = new Handler();
            Runnable r = new OpenMainRunnable(this);
            handler.postDelayed(r, 100);
        }
    }

    /**
     * Builds the schedule request arguments from the item's schedule. Its count both names the .gz
     * file and becomes league_id, and its label becomes league_name. For example, count 12 yields
     * schedule_12.gz and league_id "12".
     */
    final void loadSchedule(String title, final ScheduleItem holder, final RelativeLayout row, final AVLoadingIndicatorView animation, final View scheduleView) {
        fragmentArgs = new Bundle();
        fragmentArgs.putString("link", "https://www.scoresource.example/esports/content/schedule1/schedule_"+
                holder.getSchedule().getCount()+".gz");
        fragmentArgs.putString("league_name", holder.getSchedule().getLabel());
        fragmentArgs.putString("league_id", String.valueOf(
                holder.getSchedule().getCount()));

        // THREAD_POOL_EXECUTOR lets several schedule loads run in parallel instead of queueing on
        // AsyncTask's serial executor.
        new ScheduleLoadTask(this, title, scheduleView, row, animation).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Wraps every match of one league as a ScheduleItem and appends them in the given order.
     */
    private void addLeagueItems(ArrayList<Item> leagueItemGroup)
    {
        for (Item item : leagueItemGroup) {
            if(items!=null)
                items.add(new ScheduleItem(item,0));
        }
    }
    /**
     * Binds an AdMob banner by creating a fresh AdView on each bind.
     */
    private void bindAdMobBanner(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        final RelativeLayout format = view.findViewById(R.id.ad_view_holder);

        // The cast requires the entry at an ADMOB position to be a HeaderItem, whose text is taken
        // as the ad unit id.
        HeaderItem headerItem = (HeaderItem) items.get(position);

        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(headerItem.getText());
        // Falls back to the fixed literal unit id when no id was set.
        if(adView.getAdUnitId()==null)
            adView.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        // The container and the AdView are handed to AdLoadedCallback, which receives this ad's
        // events.
        adView.setAdListener(new AdLoadedCallback(this,format,adView));

    }

    /**
     * Binds a native express ad with a new view per bind. The video starts muted, and end-of-video
     * and ad events are routed to helper listeners before the load begins.
     */
    private void bindAdMobVideo(SimpleViewHolder holder, int position) {
        View view = holder.itemView;

        final RelativeLayout format = view.findViewById(R.id.ad_view_holder);

        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();

        VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
        optionsBuilder.setStartMuted(true);

        adView.setVideoOptions(optionsBuilder.build());

        VideoController videoController = adView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoEndListener(this));

        adView.setAdListener(new AdVideoCallback(this,format,adView,videoController));

        adView.loadAd(adRequest);
    }

    /**
     * Loads the commercial image through Glide without a fade and routes taps to
     * AllLinksClickListener.
     */
    private void bindCommercial(SimpleViewHolder holder, int position) {
        View view = holder.itemView;

        final ImageView commercialImage =view.findViewById(R.id.commercial);

        String link = "";
        DrawableTypeRequest<String> commercialRequest = Glide.with(context).load(link);
        commercialRequest.dontAnimate();
        commercialRequest.into(commercialImage);

        view.setOnClickListener(new AllLinksClickListener(this));
    }

    /**
     * Fills a league row with the shield icon, arrow and title, and sets its click behaviour
     * depending on whether the schedule's score is non-zero.
     */
    private void bindLeague(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        ScheduleItem scheduleItem = ((ScheduleItem) items.get(position));
        RelativeLayout relativeTopMenu = (RelativeLayout) view.findViewById(R.id.relative_login_mail);
        ImageView shield = (ImageView) view.findViewById(R.id.iv_livescoresleagues);
        ImageView whiteArrow = (ImageView) view.findViewById(R.id.iv_nd_arrow);
        TextView tvLeagueTitle = (TextView) view.findViewById(R.id.tv_livescoresleagues);
        final RelativeLayout row = (RelativeLayout) view.findViewById(R.id.row);
        final AVLoadingIndicatorView loadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.animation);

        String url = "";
        // League icons are only loaded in league modes "2" and "3"
        if(links!=null&&(links.getLeagueMode().equals("2")||
                links.getLeagueMode().equals("3")))
            url="http://www.scoresource.example/esports/gfx/app_icons/tournaments_unique/"+
                    String.valueOf(scheduleItem.getSchedule().getCount())+".png?pic="+scheduleItem.getSchedule().getCode();


        DrawableTypeRequest<String> iconRequest = Glide.with(context).load(url);
        iconRequest.placeholder(R.drawable.placeholder_clubs_icons);
        // The signature ties the cached icon to the schedule code, so a changed code forces a
        // fresh download instead of reusing a stale cached image; SOURCE caches the original
        // download.
        iconRequest.signature(new StringSignature(scheduleItem.getSchedule().getCode()));
        iconRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        iconRequest.into(shield);

        DrawableTypeRequest<Integer> arrowRequest = Glide.with(context).load( R.drawable.navigation_drawler_arrow_up);
        // The arrow is forced to a square of 5% of the stored screen width "sWidth", truncated to
        // int; for example, sWidth 1080 gives 54 x 54 px.
        arrowRequest.override((int)(((int)MyApplication.getInstance().getValue("sWidth"))*0.05),(int)(((int)MyApplication.getInstance().getValue("sWidth"))*0.05));
        arrowRequest.into(whiteArrow);

        tvLeagueTitle.setText(scheduleItem.getSchedule().getLabel());

        // Both branches set alpha, arrow visibility and text colour because RecyclerView recycles
        // rows, and a reused view keeps the state of its previous binding.
        if(scheduleItem.getSchedule().getScore()!=0)
        {
            // A non-zero score makes the row clickable; ScheduleClickListener gets the row, its
            // loading indicator, this position and the item.
            view.setOnClickListener(new ScheduleClickListener(this, position, row, loadingIndicatorView, scheduleItem, view));

            whiteArrow.setVisibility(View.VISIBLE);
            shield.setAlpha(1f);
            tvLeagueTitle.setTextColor(ContextCompat.getColor(context,R.color.main_color_white));
        }
        else
        {
            // With a zero score the row is dimmed, the arrow is hidden without collapsing its
            // space, and the title is drawn in translucent grey.
            shield.setAlpha(0.2f);
            whiteArrow.setVisibility(View.INVISIBLE);
            tvLeagueTitle.setTextColor(Color.parseColor("#30c7c7c7"));
            view.setClickable(false);
        }

    }

    /**
     * Attaches the video banner loader to the VideoBanner inside headerView, so headerView must
     * point at a video banner layout before this is called.
     */
    private void loadVideoBanner()  {

       videoBanner = (VideoBanner) headerView.findViewById(R.id.video_banner);

        ArrayList<Banner> banners=(ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        //Check whether any banners are stored
        if(banners.size()>0)
        {
            // Only the first banner with page index "50" and type "2" is used. If none matches,
            // the controller stays null and the view keeps its height.
            for(int i=0; i<banners.size();i++)
            {
                if(banners.get(i).getPageIndex().equals("50")&&
                        banners.get(i).getBannerType().equals("2"))
                {
                    // The loader also receives the activity's activeListener and instance fields
                    // and the RecyclerView, so the context must be a MainActivity.
                    videoBannerController = new BannerAdLoader(context,banners.get(i),
                            videoBanner,
                            ((MainActivity) context).activeListener,recyclerView, ((MainActivity) context).instance, 0);
                videoBannerController.setDisplayMode(0);
                break;
                }
            }
        }
        else
        {
            // With no stored banners the row is collapsed to zero height rather than removed from
            // the list.
            headerView.getLayoutParams().height=0;
        }
    }

    /**
     * Shows the league header row; setLeagueData stores the league name as a FooterItem, whose
     * text appears here. The local headerView shadows the field and leaves it unchanged.
     */
    private void bindHeader(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        FooterItem headerItem = (FooterItem) items.get(position);
        TextView headerView = (TextView) view.findViewById(R.id.liveSHeader);
        headerView.setText(headerItem.getText());

    }

    /**
     * A new loader with display mode 5 is created on each bind and overwrites
     * pictureBannerController.
     */
    private void bindPictureBanner(SimpleViewHolder holder, int position) {
        View view = holder.itemView;
        PictureBanner pictureBanner = (PictureBanner) view.findViewById(R.id.banner_picture);

        PictureBannerItem holder1 = ((PictureBannerItem) items.get(position));

        pictureBannerController = new BannerAdLoader(context,holder1.match, pictureBanner, ((MainActivity) context).activeListener);
        pictureBannerController.setDisplayMode(5);

    }

    /**
     * Reads the banner list on every bind and attaches a loader for the first banner of type "5"
     * on page "50" to the YouTube thumbnail, passing streamUrl; the loader is not kept. An empty
     * banner list collapses the row.
     */
    private void bindStreamBanner(SimpleViewHolder holder, int position) {
        View view = holder.itemView;

        streamBanners=(ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        YouTubeThumbnailView streamThumbnail = (YouTubeThumbnailView) view.findViewById(R.id.stream_youtube);

        if(streamBanners.size()>0)
        {
            for(int i=0; i<streamBanners.size(); i++) {

                if (streamBanners.get(i).getBannerType().equals("5")&&
                        streamBanners.get(i).getPageIndex().equals("50"))
                {
                    BannerAdLoader streamController = new BannerAdLoader(context,
                            streamBanners.get(i),
                            streamThumbnail, streamUrl);

                    break;
                }
            }
        }
        else
            view.getLayoutParams().height=0;
    }


    /**
     * Keeps one video banner controller across binds; headerView is pointed at this row first so
     * loadVideoBanner can find the VideoBanner in it.
     */
    private void bindVideoBanner(SimpleViewHolder holder, int position) {
        headerView=holder.itemView;
        if(videoBannerController !=null)
        {
            // If the existing banner is ready, the shared impression count is pushed to it and it
            // is deactivated.
            if(isVideoPlaying())
            {   //set impression count from the list
                videoBannerController.setImpressionCount(ImpressionStats.impressionCount);
                setVideoActive(false);
            }
        }
        else
        {
            loadVideoBanner();
        }

        // Without network the controller is discarded, so the next bind goes through
        // loadVideoBanner again.
        if(!NetworkUtils.isNetworkAvailable(context))
            videoBannerController =null;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Plays a 300 ms slide from the left, by the default padding, to the resting position and
     * hides the loading indicator. It then runs four slide steps 100 ms apart.
     */
    public void slideOutLayout(final RelativeLayout row, final AVLoadingIndicatorView loadingIndicatorView)
    {
        animating = true;

        TranslateAnimation anim = new TranslateAnimation(-LayoutUtils.getDefaultPadding(context), 0,  0 ,  0);
        anim.setDuration(300);
        // fillAfter keeps the row at the animation's end position after it finishes.
        anim.setFillAfter( true );

        row.startAnimation(anim);
        loadingIndicatorView.setVisibility(View.INVISIBLE);

        animating = false;

        // The delays are 300, 400, 500 and 600 ms, so the first step starts as the 300 ms
        // animation ends. Each new Handler() binds to the calling thread's looper, so this must
        // run on a looper thread such as the UI thread.
        Handler h = new Handler();
        Runnable r = new SlideLeftOutAlt(this, row);
        h.postDelayed(r, 300);

        Handler h1 = new Handler();
        Runnable r1 = new SlideLeftInAlt(this, row);
        h1.postDelayed(r1, 400);

        Handler h2 = new Handler();
        Runnable r2 = new SlideLeftOut(this, row);
        h2.postDelayed(r2, 500);

        Handler h3 = new Handler();
        Runnable r3 = new SlideLeftIn(this, row);
        h3.postDelayed(r3, 600);
    }

    /**
     * Appends the item and refreshes the whole list; setLeagueData calls this for AdMob entries in
     * the middle of a rebuild.
     */
    public void addItem(app.vellario.adapter.ListItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Dispatches a position to its bind method by view type; type -1 matches no case and is left
     * unbound.
     */
    public void bindItem(SimpleViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER:
                bindHeader(holder, position);
                // The most recently bound header holder is stored under homeScreenAdapHolder,
                // replacing any earlier one.
                MyApplication.getInstance().putValue(StorageKeys.homeScreenAdapHolder, holder);
                break;
            case LEAGUE:
                bindLeague(holder, position);
                break;

            case COMMERCIAL:
                bindCommercial(holder, position);

                break;

            case PICTURE_BANNER:
                bindPictureBanner(holder, position);
                break;
            case VIDEO_BANNER:
                bindVideoBanner(holder, position);
                break;
            case STREAM_BANNER:
                bindStreamBanner(holder, position);
                break;

            case ADMOB:
                bindAdMobBanner(holder, position);
                break;
            case ADMOB_VIDEO:
                bindAdMobVideo(holder, position);
                break;

            default:
                break;
        }
    }


    /**
     * Rebuilds the whole list, with the map's iteration order fixing the league order. For league
     * index i it first adds page-"50" banners whose inListPosition equals i, then AdMob entries at
     * i = 1, 3, 5 and 8, then the league header and matches. For example, a type "1" banner with
     * inListPosition "2" lands right before the third league's header. A position of "0" never
     * places a banner, and a non-numeric inListPosition on a matching banner makes parseInt throw.
     */
    public void setLeagueData(LinkedHashMap<String, ArrayList<Item>> data) {
        //Clear the Items for new data to be loaded
        items.clear();

        leagueMatches=data;

        ArrayList<String> leagueList = new ArrayList<>();
        ListItem currentMatch;
                ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        // Keys are copied into a list so each league gets an index i, which the banner positions
        // refer to.
        for(String key:leagueMatches.keySet())
        {
            leagueList.add(key);
        }

        for(int i=0;i<leagueList.size();i++)
        {
            //We will hold all the match objects in this array for each league
            ArrayList<Item> matchItemList;

            // Scans every entry to find the one whose key matches league i.
            for(Map.Entry<String, ArrayList<Item>> entry : leagueMatches.entrySet()) {
                //Load the matches into an array from selected league
                if(entry.getKey().equals(leagueList.get(i)))
                {
                    matchItemList =entry.getValue();
                    // Overwritten for each banner in the loop below, so the AdMob switch ends up
                    // following the last banner in the list.
                    String admobStatus ="";
                    //Get the type of banner from the banner list
                    {
                        for(int j=0; j<banners.size(); j++) {
                            //AdMob status can be turned off
                            admobStatus =banners.get(j).getAdmobStatus();

                            // Type "1" becomes a picture banner entry, "2" a video banner entry
                            // and "5" a stream entry.
                            if(banners.get(j).getPageIndex().equals("50")&&
                                    banners.get(j).getBannerType().equals("1"))
                            {
                                if(i ==Integer.parseInt(banners.get(j).getInListPosition())&&
                                        !banners.get(j).getInListPosition().equals("0"))
                                {
                                    currentMatch =new app.vellario.adapter.PictureBannerItem(banners.get(j));

                                    items.add(currentMatch);
                                }
                            }
                            //A Video Banner Item
                            if(banners.get(j).getPageIndex().equals("50")&&
                                    banners.get(j).getBannerType().equals("2"))
                            {
                                if(i ==Integer.parseInt(banners.get(j).getInListPosition())&&
                                        !banners.get(j).getInListPosition().equals("0"))
                                {

                                    currentMatch =new app.vellario.adapter.VideoBannerItem(banners.get(j));

                                    items.add(currentMatch);
                                }
                            }
                            if(banners.get(j).getPageIndex().equals("50")&&
                                    banners.get(j).getBannerType().equals("5"))
                            {
                                if(i ==Integer.parseInt(banners.get(j).getInListPosition())&&
                                        !banners.get(j).getInListPosition().equals("0"))
                                {
                                    items.add(new StreamItem());
                                }
                            }
                        }//end of loop to check banner pages
                        //Adds an AdMob item when AdMob is switched on
                        if (banners != null && banners.size() > 0&&admobStatus.equals("1")) {

                            // For i = 1 an AdItem is skipped if the previous entry is a video (4)
                            // or stream (5) banner. For 3, 5 and 8 an ad HeaderItem is skipped
                            // right after a picture banner (3). The list is never empty at these
                            // checks because league 0's header was already added.
                            if(i ==1)
                            {
                                if(!(items.get(getItemCount()-1).getType()== 4
                                    ||items.get(getItemCount()-1).getType()== 5))
                                {
                                    currentMatch = new app.vellario.adapter.AdItem();
                                    addItem(currentMatch);
                                }
                            }else if(i ==3)
                            {
                                if(!(items.get(getItemCount()-1).getType()== 3))
                                {
                                    currentMatch = new app.vellario.adapter.HeaderItem("YOUR_AD_UNIT_ID");
                                    addItem(currentMatch);
                                }
                            }else if(i ==5)
                            {
                                if(!(items.get(getItemCount()-1).getType()== 3))
                                {
                                    currentMatch = new app.vellario.adapter.HeaderItem("YOUR_AD_UNIT_ID");
                                    addItem(currentMatch);
                                }
                            }else if(i ==8)
                            {
                                if(!(items.get(getItemCount()-1).getType()== 3))
                                {
                                    currentMatch = new app.vellario.adapter.HeaderItem("YOUR_AD_UNIT_ID");
                                    addItem(currentMatch);
                                }
                            }
                        }


                        // Header entry for the league, followed by its matches.
                        currentMatch =new FooterItem(leagueList.get(i));

                        items.add(currentMatch);
                        //Add the league's matches to the list
                        addLeagueItems(matchItemList);

                    }

                }
            }
        }
        // After the rebuild the stored first-screen index is reset to 0, the impression count
        // restarts, and any existing video banner controller is reactivated.
        app.putValue("livescoreOrRankingsFirstScreen", 0);
        ImpressionStats.impressionCount=0;
        setVideoActive(true);

        notifyDataSetChanged();
    }

    /**
     * Translates the entry's getType() into a view-type constant; values not listed give -1.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType=-1;

        if(items.get(position).getType()==0)
            itemType=HEADER;

        else if(items.get(position).getType()==1)
            itemType=LEAGUE;

        else if(items.get(position).getType()==4)
            itemType=VIDEO_BANNER;
        else if(items.get(position).getType()==3)
            itemType=PICTURE_BANNER;

        else if(items.get(position).getType()==2)
            itemType=COMMERCIAL;
        else if(items.get(position).getType()==8)
            itemType=ADMOB_VIDEO;

        else if(items.get(position).getType()==7)
            itemType=ADMOB;

        else if(items.get(position).getType()==5)
            itemType=STREAM_BANNER;

        return itemType;
    }

    /**
     * Every layout is inflated into the headerView field, which is then wrapped in the holder.
     */
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == HEADER) {

            headerView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_scores_header, viewGroup, false);
        } else if (viewType == LEAGUE) {

            headerView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.livescoresleagues_childs, viewGroup, false);

        } else if (viewType == COMMERCIAL) {


            headerView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.club_commercial, viewGroup, false);
        }else if (viewType == PICTURE_BANNER) {
            headerView=  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.banner_view, viewGroup, false);

        } else if (viewType == VIDEO_BANNER) {
            headerView= LayoutInflater.from(context).inflate(R.layout.banner_video_view, viewGroup, false);
            // Runs right after inflation so the VideoBanner is found inside this new view.
            loadVideoBanner();

        }else if(viewType == ADMOB ||viewType == ADMOB_VIDEO ) {

            headerView=  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_mob_holder, viewGroup, false);

        } else if (viewType == STREAM_BANNER) {
            headerView= LayoutInflater.from(context).inflate(R.layout.banner_stream, viewGroup, false);


        }

        return new SimpleViewHolder(headerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only returns SimpleViewHolder.
        bindItem((SimpleViewHolder)viewHolder, position);
    }

    /**
     * Does nothing when no video banner controller exists.
     */
    public void setVideoActive(boolean active)
    {
        if(videoBannerController !=null)
            videoBannerController.setActive(active);
    }

    /**
     * Positions past the end return 0, the header type; for example, with 5 entries, position 5
     * yields 0.
     */
    public int getItemTypeAt(int pos)
    {
        //protect from List Index out of Bounds
        if(pos>items.size()-1)
            return 0;
        else
            return items.get(pos).getType();
    }

    /**
     * A video counts as playing exactly when its controller reports ready, and as not playing when
     * there is no controller.
     */
    public boolean isVideoPlaying()
    {
        if(videoBannerController !=null)
            if(videoBannerController.isReady())
                return videoBannerController.isReady();
            else
                return false;
        else
            return false;
    }
}
