/*
 * Adapter for a schedule list that mixes header rows, league schedule rows, picture banners and a
 * video banner. Items are appended through addItem; getItemViewType turns each item's type into a
 * view type, onCreateViewHolder inflates a layout for it, and bindItem routes the holder to a
 * per-type binder. Schedule rows build their league icon URL from shared link settings and, when
 * enabled, get a click listener, while fetchSchedule prepares request parameters and runs a
 * ScheduleLoadTask off the main thread. One video banner controller is created lazily and kept
 * across binds; setVideoPlaying and isVideoPlaying write and read its playing state.
 */
package vellario.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.torsarel.municipal.util.LayoutUtils;
import com.torsarel.municipal.util.NetworkUtils;
import app.data.model.LinksConfig;
import app.ui.adapter.RowViewHolder;
import app.vellario.adapter.BannerItem;
import app.vellario.adapter.FooterItem;
import app.vellario.adapter.ListItem;
import app.vellario.adapter.ScheduleItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class VellaRioAdapter extends RecyclerView.Adapter {
    /**
     * Backing list in display order; only addItem appends to it.
     */
    private final List<ListItem> items = new ArrayList<>();
    private LinksConfig links;
    Bundle requestParams;
    private boolean loading = false;
    private ArrayList<Banner> banners;
    private RecyclerView recyclerView;
    private BannerAdLoader pictureBannerController;
    private VideoBanner videoBanner;
    private BannerAdLoader videoBannerController = null;
    boolean animating = false, pending = false;
    private MyApplication app = MyApplication.getInstance();
    final Context context;
    Fragment fragment;
    final FragmentManager fragmentManager;

    /**
     * Banners stored under StorageKeys.banner must be present before construction; a null list
     * makes the size call throw.
     */
    public VellaRioAdapter(Context context, GridLayoutManager layoutManager, FragmentManager fm, RecyclerView recyclerView) {
        this.links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
        this.context = context;
        this.fragmentManager = fm;
        this.recyclerView = recyclerView;
        banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        videoBannerController = null;
        //impressions
        int loopLength = banners.size();
        for (int i = 0; i < loopLength; i++) {
            // Records an impression for page "50" banners that are not type "3" and are either
            // type "1" or have an in-list position other than "0": a type "2" banner at position
            // "0" is skipped, while the same banner at "1" is recorded.
            if (!(banners.get(i).getPageIndex().equals("50") && !banners.get(i).getBannerType().equals("1") && banners.get(i).getInListPosition().equals("0")) &&
                            (banners.get(i).getPageIndex().equals("50") && !banners.get(i).getBannerType().equals("3"))) {
                ImpressionStats.recordImpression(context, banners.get(i), "3");
            }
        }
    }

    /**
     * Attaches a controller to the first banner on page "50" with type "2" and loads it; with no
     * match the controller stays null, so the next video bind searches again. The context must be
     * a MainActivity, as its listener and instance are read through a cast.
     */
    private void setupVideoBanner(View v) {
        videoBanner = v.findViewById(R.id.video_banner);
        if (banners.size() <= 0) {
            // An empty banner list sets height to zero on the view's existing layout params
            // instead of loading anything.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = 0;
        } else {
            int loopLength = banners.size();
            for (int i = 0; i < loopLength; i++) {
                if (banners.get(i).getPageIndex().equals("50") && banners.get(i).getBannerType().equals("2")) {
                    videoBannerController = new BannerAdLoader(context, banners.get(i), videoBanner, ((MainActivity) context).activeListener, recyclerView,  ((MainActivity) context).instance, ImpressionStats.impressionCount);
                    videoBannerController.load(1);
                    break;
                }
            }
        }
    }

    /**
     * Parameters go into the shared requestParams field, replaced on every call; the link and
     * league_id come from the item's count, while the league_id argument is handed to the task
     * separately.
     */
    final void fetchSchedule(String league_id, ScheduleItem item, final RelativeLayout row, final AVLoadingIndicatorView arrowLoadingIndicatorMatch) {
        requestParams = new Bundle();
        requestParams.putString("link", "https://www.sportsdata.example/esports/content/schedule1/schedule_" + item.getSchedule().getCount() + ".gz");
        requestParams.putString("league_name", item.getSchedule().getLabel());
        requestParams.putString("league_id", String.valueOf(item.getSchedule().getCount()));
        // The thread pool executor lets several schedule loads run in parallel rather than queuing
        // on the serial default.
        ScheduleLoadTask scheduleLoadTask = new ScheduleLoadTask(this, league_id, arrowLoadingIndicatorMatch, row);
        scheduleLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void bindMatch(final RowViewHolder holder, int pos) {
        final View mView = holder.itemView;
        ScheduleItem m = (ScheduleItem) items.get(pos);

        ImageView imgViewArrow = holder.arrowIcon;
        ImageView leagueIcon = holder.leagueIcon;
        TextView leagueName = holder.leagueName;

        leagueName.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));

        final RelativeLayout mLayout = holder.row;
        String link_2 = "";
        // The icon URL is built only for icon types "2" and "3"; the code is appended as a query
        // value and is also used as the cache signature below.
        if (links.getIconType().equals("2") || links.getIconType().equals("3")) {
            link_2 = "http://www.sportsdata.example/esports/gfx/app_icons/tournaments_unique/" + String.valueOf(m.getSchedule().getCount())+".png?pic="+m.getSchedule().getCode();
        }

        final AVLoadingIndicatorView arrowLoadingIndicatorMatch = holder.loadingIndicator;

        //IMG Arrow
        DrawableTypeRequest<Integer> imageRequest = Glide.with(context).load(R.drawable.navigation_drawler_arrow_up);
        // The arrow is sized to 5% of the stored "sWidth" value, so 1080 gives 54 pixels square.
        imageRequest.override((int) (((int) MyApplication.getInstance().getValue("sWidth")) * 0.05), (int) (((int) MyApplication.getInstance().getValue("sWidth")) * 0.05));
        imageRequest.into(imgViewArrow);

        //IMG Logo
        DrawableTypeRequest<String> imageRequest2 = Glide.with(context).load(link_2);
        imageRequest2.placeholder(R.drawable.placeholder_ranking);
        imageRequest2.error(R.drawable.placeholder_ranking);
        // A new code changes the signature, so Glide treats it as a new cache entry and fetches
        // the icon again.
        imageRequest2.signature(new StringSignature(m.getSchedule().getCode()));
        imageRequest2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        imageRequest2.into(leagueIcon);

        leagueName.setText(m.getSchedule().getLabel());

        // A score of zero marks the row as unavailable: it is dimmed to 20% alpha, greyed and made
        // non-clickable; any other value restores full opacity and attaches the click listener.
        if (m.getSchedule().getScore() != 0) {
            // On Item Click Listener
            mView.setOnClickListener(new ScheduleItemClickListener(this, mLayout, arrowLoadingIndicatorMatch, m));

            imgViewArrow.setAlpha(1.0F);
            leagueIcon.setAlpha(1.0F);
            leagueName.setTextColor(ContextCompat.getColor(context, R.color.main_color_white));
        } else {
            imgViewArrow.setAlpha(0.2F);
            leagueIcon.setAlpha(0.2F);
            leagueName.setTextColor(Color.parseColor("#30c7c7c7"));
            mView.setClickable(false);
        }
    }

    private void bindHeader(RowViewHolder holder, int pos) {
        FooterItem f = (FooterItem) items.get(pos);
        holder.header.setText(f.getText());
    }
    private void bindPicture(RowViewHolder holder, int pos) {
        final PictureBanner dialogAd = holder.itemView.findViewById(R.id.banner_picture);
        BannerItem b = (BannerItem) items.get(pos);
        // A fresh controller is made on every bind and replaces the previous one held in the
        // field.
        pictureBannerController =
                new BannerAdLoader(context, b.payload, dialogAd, ((MainActivity) context).activeListener);
        pictureBannerController.load(5);
    }

    private void bindVideo(RowViewHolder holder, int pos) {
        View videoView = holder.itemView;
        // An existing controller is reused: if it reports playing, it is resumed and its playing
        // flag cleared; without one, the banner is set up from scratch.
        if (videoBannerController != null) {
            //Resume our video
            if(isVideoPlaying()) {
                videoBannerController.resume(ImpressionStats.impressionCount);
                setVideoPlaying(false);
            }
        } else {
            setupVideoBanner(videoView);
        }

        // Without a network the controller is dropped, so the next video bind rebuilds it through
        // setupVideoBanner.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            videoBannerController = null;
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Slides the row in from one default padding to the left over 300 ms, hides the loading
     * indicator, then blinks the row: gone at 300 ms, visible at 400, gone at 500 and visible
     * again at 600, so it ends shown. It must run on a thread with a Looper, normally the main
     * thread, because each Handler binds to the current one.
     */
    public void slideOutAndHide(final RelativeLayout leagueLayout, final AVLoadingIndicatorView arrowLoadingIndicatorMatch) {
        animating = true;
        TranslateAnimation anim = new TranslateAnimation(-LayoutUtils.getDefaultPadding(context), 0, 0, 0);
        anim.setDuration(300);
        // Keeps the final transform after the animation ends.
        anim.setFillAfter(true);
        leagueLayout.startAnimation(anim);
        arrowLoadingIndicatorMatch.setVisibility(View.INVISIBLE);
        animating = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                leagueLayout.setVisibility(View.GONE);
            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                leagueLayout.setVisibility(View.VISIBLE);
            }
        }, 400);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                leagueLayout.setVisibility(View.GONE);
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                leagueLayout.setVisibility(View.VISIBLE);
            }
        }, 600);

    }

    // add items
    public void addItem(ListItem item) {
        this.items.add(item);
        // Every addition calls notifyDataSetChanged, so adding n items rebinds the whole list n
        // times.
        notifyDataSetChanged();
    }

    /**
     * Dispatches on the value from getItemViewType; a view type with no case here, such as 4 or
     * -1, is left unbound.
     */
    public void bindItem(RowViewHolder viewHolder, int pos) {
        int viewType = getItemViewType(pos);
        switch (viewType) {
            case 0:
                bindHeader(viewHolder, pos);
                break;
            case 1:
                bindMatch(viewHolder, pos);
                break;
            case 2:
                bindPicture(viewHolder, pos);
                break;
            case 3:
                bindVideo(viewHolder, pos);
                break;
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // Item types 0, 1, 3 and 4 pass through unchanged; any other type, such as 2, becomes -1.
        return (items.get(pos).getType() == 0)
                ? 0
                : (items.get(pos).getType() == 1)
                ? 1
                : (items.get(pos).getType() == 3)
                ? 3
                : (items.get(pos).getType() == 4)
                ? 4
                : -1;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // View types without a layout here leave view null when the holder is built.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_scores_header, parent, false);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.livescoresleagues_childs, parent, false);
        } else if (viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_video_view, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_view, parent, false);
        }

        return new RowViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RowViewHolder) holder, position);
    }

    /**
     * Does nothing while no video controller exists.
     */
    public void setVideoPlaying(boolean isPlaying) {
        if (videoBannerController != null) {
            videoBannerController.setPlaying(isPlaying);
        }
    }

    public void stopVideo() {
        setVideoPlaying(false);
    }

    public boolean isVideoPlaying() {
        // The controller is null-checked first, so with no controller this returns false without
        // calling it.
        return videoBannerController != null && videoBannerController.isPlaying() && videoBannerController.isPlaying();
    }
}
