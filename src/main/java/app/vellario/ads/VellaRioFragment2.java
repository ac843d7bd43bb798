/*
 * Sets up the live-score list on creation, registers itself and its adapter in MyApplication, and
 * hands control to ContentPresenter; setupRecyclerView and showError are public so the presenter
 * can call back. Banners are rebuilt on every onResume, which also logs a user statistic, and
 * onDestroy resets a first-screen flag in MyApplication.
 */
package app.vellario.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.ui.presenter.ContentActions;
import app.ui.presenter.ContentPresenter;
import app.vellario.adapter.VellaRioAdapter;

import campaign.BannerAdLoader;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;

import com.dorberel.bannners.PictureBanner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ui.notification.NotificationType;

/**
 * Live scores entry screen (menu "50"), the page-"50" twin of LeaguesFragment: it lists the
 * leagues of "vellaRioTest" through app.vellario.adapter.VellaRioAdapter, filled by
 * ContentPresenter, and shows either the campaign start banner or an AdMob banner above the list.
 * A league row with matches downloads its schedule and opens VellaRioFragment.
 */
public class VellaRioFragment2 extends Fragment {

    private View rootView;
    private RecyclerView vellaRioRecycler;
    private GridLayoutManager layoutManager;
    private VellaRioAdapter vellaRioAdapter;
    private ContentActions presenter;
    private LinkedHashMap<String, AppTerm> terms;

    private RelativeLayout notificationLayout;
    private long notificationHeight;
    private int notificationTextSize;

    private BannerAdLoader bannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the fragment_leagues layout, so the view ids below must exist there.
        rootView = inflater.inflate(R.layout.fragment_leagues, container, false);

        terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        // Cast and unboxed at once, so "notificationHeight" and "textSizeNotification" must be
        // stored before this screen is created.
        notificationHeight = (long) MyApplication.getInstance().getValue("notificationHeight");
        notificationTextSize = (int) MyApplication.getInstance().getValue("textSizeNotification");

        vellaRioRecycler = (RecyclerView) rootView.findViewById(R.id.vellaRioRecyclerView);
        notificationLayout = (RelativeLayout) rootView.findViewById(R.id.rlSplashScreenMessageNotification);
        TextView appHeader = (TextView) rootView.findViewById(R.id.appHeader);
        // The terms map itself must be loaded; only a missing "liveScoreTitle" key is tolerated,
        // giving an empty header.
        appHeader.setText(terms.get("liveScoreTitle") == null ? "" : terms.get("liveScoreTitle").getText());

        layoutManager = new GridLayoutManager(getContext(), 1);
        // Built before the presenter so that setupRecyclerView and the values stored below already
        // have an adapter.
        vellaRioAdapter = new VellaRioAdapter(getContext(), layoutManager, getActivity().getSupportFragmentManager(), vellaRioRecycler);
        // StartupTask refreshes this screen through these two keys.
        MyApplication.getInstance().putValue("fragment", this);
        MyApplication.getInstance().putValue("vellaRioAdapter", vellaRioAdapter);

        presenter = new ContentPresenter(this);
        presenter.refresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Run on each resume so a changed banner list in MyApplication shows when the user comes
        // back.
        loadBanner();

        // The user id passed is the getUserR value when logged in locally, otherwise the getUserD
        // value.
        ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.isLoggedInLocally(getContext())
                ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "50");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the stored first-screen flag to 0 when this screen is destroyed.
        MyApplication.getInstance().putValue("livescoreOrRankingsFirstScreen", 0);
    }

    // Attaches the adapter, then lets the presenter fill it from "vellaRioTest"
    public void setupRecyclerView() {
        // Layout manager, animator and adapter are attached before showItem so the items the
        // presenter adds are drawn.
        vellaRioRecycler.setLayoutManager(layoutManager);
        vellaRioRecycler.setItemAnimator(new DefaultItemAnimator());
        vellaRioRecycler.setAdapter(vellaRioAdapter);
        presenter.showItem(vellaRioAdapter);
    }

    public void showError() {
        // Assumes the "noData" term is loaded; its text goes into this fragment's own notification
        // layout.
        AppUtils.showAdBanner(NotificationType.ERROR, getContext(), terms.get("noData").getText(), notificationHeight, notificationTextSize, notificationLayout, 2000, 500);
    }

    // The first picture banner with in-list position "0" on page "50" goes above the list; without
    // one, an AdMob banner is shown when the last banner's admob status is "1".
    public void loadBanner() {
        PictureBanner pictureBanner = (PictureBanner) rootView.findViewById(R.id.banner_picture);
        RelativeLayout adContainer = (RelativeLayout) rootView.findViewById(R.id.adspace);
        boolean startBannerShown = false;
        String admobEnabled = "";
        // Hidden first; it stays hidden unless the AdMob path runs and ShowLayoutListener reveals
        // it.
        adContainer.setVisibility(View.GONE);

        ArrayList<Banner> banners = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                // Overwritten on every pass, so after a loop without a match it holds the last
                // banner's status: with banners A (admob "1") then B (admob "0") and no start
                // banner, it ends as "0" and no AdMob banner is shown.
                admobEnabled = banners.get(i).getAdmobStatus();
                // A start banner needs all three: in-list position "0", type "1" and page "50";
                // the first match wins.
                if (banners.get(i).getInListPosition().equals("0")
                        && banners.get(i).getBannerType().equals("1")
                        && banners.get(i).getPageIndex().equals("50")) {
                    pictureBanner.setVisibility(View.VISIBLE);
                    // The loader is kept in a field and gets the activity's listener, which opens
                    // the banner target on a click.
                    bannerAd = new BannerAdLoader(getContext(), banners.get(i), pictureBanner, ((MainActivity) getContext()).activeListener);
                    bannerAd.load(5);
                    startBannerShown = true;
                    break;
                }
            }

            // With no stored banners or an empty list neither branch runs and the picture banner
            // keeps its current visibility.
            if (!startBannerShown && admobEnabled.equals("1")) {
                pictureBanner.setVisibility(View.GONE);
                AdView adView = new AdView(rootView.getContext());
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                // Cleared first so repeated resumes replace the AdView instead of stacking new
                // ones.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new ShowLayoutListener(this, adContainer));
            }
        }
    }
}
