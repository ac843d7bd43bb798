/*
 * Shows the rankings entry screen: a league list in a one-column grid and, above it, either a
 * campaign start banner or an AdMob banner. onCreateView inflates the layout and runs initViews.
 * initViews reads terms and notification sizes from the MyApplication value store, publishes this
 * fragment and its adapter there, and asks a ContentPresenter to refresh. setupList attaches the
 * adapter and hands the list to the presenter, while showNoData shows an error notification. Each
 * onResume reloads the banner and records a page-740 impression for the logged-in or anonymous
 * user.
 */
package league.ranking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import campaign.BannerAdLoader;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import app.data.model.AppTerm;
import app.listeners.OnLinkReadyListener;
import app.ui.presenter.ContentActions;
import app.ui.presenter.ContentPresenter;
import app.livescore.rankings.VellaRioAdapter;
import app.account2.AppUtils;
import app.account2.UserPrefs;
import ui.notification.NotificationType;

import com.dorberel.bannners.PictureBanner;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Rankings entry screen. It lists leagues through VellaRioAdapter and shows either the campaign
 * start banner or an AdMob banner above the list.
 */
public class LeaguesFragment extends Fragment implements OnLinkReadyListener {

    private MainActivity mainActivity;
    private RecyclerView vellaRioRecycler;
    private View rootView;
    private FragmentManager fragmentManager;

    private ContentActions presenter;
    private VellaRioAdapter leaguesAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Term texts keyed by name, read from the store in initViews; the header title and the no-data
     * message are looked up here.
     */
    private LinkedHashMap<String, AppTerm> terms;

    private RelativeLayout notificationLayout;
    /**
     * Notification sizing is read once in initViews and passed unchanged to the no-data
     * notification.
     */
    private long notificationHeight;
    private int notificationTextSize;

    private ArrayList<Banner> banners;

    /**
     * Holds the loader created for the start banner; each loadBanner that finds a start banner
     * replaces it.
     */
    private BannerAdLoader bannerAd;


    /**
     * Must run after the layout is inflated, since it looks views up in the given root. The store
     * must already hold "appTerms", "notificationHeight" and "textSizeNotification" with the cast
     * types, or the casts and unboxing fail.
     */
    private void initViews(View view) {

        //Obtain terms from storage
        terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        notificationHeight =(long) MyApplication.getInstance().getValue("notificationHeight");
        notificationTextSize = (int) MyApplication.getInstance().getValue("textSizeNotification");

        vellaRioRecycler = (RecyclerView) view.findViewById(R.id.vellaRioRecyclerView);
        notificationLayout = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        TextView appHeader = (TextView) view.findViewById(R.id.appHeader);
        layoutManager = new GridLayoutManager(getContext(), 1);
        fragmentManager = getActivity().getSupportFragmentManager();

        leaguesAdapter = new VellaRioAdapter(getContext(), layoutManager, fragmentManager);
        // Registers this fragment and its adapter in the shared store under "fragment" and
        // "leaguesAdapter", overwriting any earlier entries.
        MyApplication.getInstance().putValue("fragment", this);
        MyApplication.getInstance().putValue("leaguesAdapter",leaguesAdapter);
        // Falls back to a fixed title when there is no "rankingsTitle" term.
        appHeader.setText((terms.get("rankingsTitle") == null)
                ? "ESTADÍSTICAS" : terms.get("rankingsTitle").getText());

        // The presenter is created with this fragment and refreshed last, after the adapter and
        // layout manager exist, because setupList uses both.
        presenter = new ContentPresenter(this);
        presenter.refresh();
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Resets the shared first-screen marker to 0 when this screen is destroyed.
        MyApplication.getInstance().putValue("livescoreOrRankingsFirstScreen", 0);
    }

    @Override
    public void onResume(){
        super.onResume();
        // The banner is rebuilt on every resume, so banner data stored since the last resume is
        // read again.
        loadBanner();

        // The page index "740" is the same one a start banner must match. The user id comes from
        // getUserR when logged in locally, else from getUserD.
        if (UserPrefs.isLoggedInLocally(getContext())){
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserR(getContext()), "740");
        }else{
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserD(getContext()), "740");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_leagues, container, false);
        initViews(rootView);


        MainActivity mainActivity = (MainActivity) getActivity();
        // Marks the rankings list as scrolled to top in the activity; the detail screens set this
        // to false.
        mainActivity.setRankingsScrollAtTop(true);

        return rootView;
    }


    //Configures the rankings list and serves the rankings results
    public void setupList() {
        vellaRioRecycler.setLayoutManager(layoutManager);
        vellaRioRecycler.setItemAnimator(new DefaultItemAnimator());
        vellaRioRecycler.setAdapter(leaguesAdapter);
        // The activity is read from the shared "mainActivity" entry rather than from getActivity,
        // then given this RecyclerView.
        mainActivity = (MainActivity)MyApplication.getInstance().getValue("mainActivity");
        mainActivity.setRecyclerView(vellaRioRecycler);
        presenter.showList(leaguesAdapter);
    }

    @Override
    public void showNoData() {
        // Requires a "noData" term; its text is shown as an error notification in
        // notificationLayout with the stored height and text size.
        AppUtils.showAdBanner(NotificationType.ERROR, getContext(), terms.get("noData").getText(), notificationHeight,notificationTextSize, notificationLayout, 2000, 500);
    }


    public void loadBanner(){

        PictureBanner pictureBanner = (PictureBanner) rootView.findViewById(R.id.banner_picture);
        RelativeLayout adContainer = (RelativeLayout)rootView.findViewById(R.id.adspace);
        AdView adView = new AdView(rootView.getContext());

        boolean startbannerShown = false;
        String admobEnabled = "";
        // The ad container is hidden and emptied first, so repeated calls from onResume don't
        // stack AdViews; it stays hidden on every path through this method.
        adContainer.setVisibility(View.GONE);
        AppUtils.removeAdViews(adContainer);

        banners = (ArrayList<Banner>)MyApplication.getInstance().getValue(StorageKeys.banner);

        // With null or empty banner data nothing more happens: the ad container stays hidden and
        // the picture banner keeps its current visibility.
        if (banners != null && banners.size() > 0) {


            for (int i = 0; i < banners.size(); i++) {
                // Updated for each banner visited, so when no start banner matches, the AdMob
                // decision uses the status of the last banner in the list; e.g. statuses "0", "1"
                // give "1" and an AdMob banner.
                admobEnabled = banners.get(i).getAdmobStatus();
                // A start banner needs in-list position "0", type "1" and page index "740"; the
                // first match wins and ends the loop.
                if (banners.get(i).getInListPosition().equals("0")  //Start banner: in-list position 0
                        && banners.get(i).getBannerType().equals("1")
                        && banners.get(i).getPageIndex().equals("740")) {

                    pictureBanner.setVisibility(View.VISIBLE);
                    bannerAd = new BannerAdLoader(getContext(), banners.get(i), pictureBanner, ((MainActivity) getContext()).activeListener);
                    bannerAd.load(5);
                    startbannerShown = true;
                    break;

                }
            }

            //Fall back to AdMob when no start banner was shown
            if(startbannerShown == false) {
                // AdMob is used only when that status is "1"; otherwise no ad is added.
                if (admobEnabled.equals("1")) {

                    pictureBanner.setVisibility(View.GONE);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");

                    // Add the adView to the view hierarchy
                    adContainer.addView(adView);
                    adView.loadAd(new AdRequest.Builder().build());
                    // The listener receives this fragment and the container, which this method
                    // left hidden.
                    adView.setAdListener(new AdVisibilityListener(LeaguesFragment.this, adContainer));
                }
            }
        }
    }

}
