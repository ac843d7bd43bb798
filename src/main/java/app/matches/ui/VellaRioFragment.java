/*
 * Lists matches grouped by competition from the shared "vellaRioTest" map in a RecyclerView
 * through a VellaRioAdapter, and shows an error banner when the map is absent. onCreate captures
 * the fragment manager that onCreateView passes to the adapter. onCreateView then fills the
 * adapter with a FooterItem for each competition, followed by its ScheduleItem rows. Both
 * onCreateView and onResume publish this fragment and its adapter under "fragment" and "adapter"
 * in the application store. onResume also stops any video playing in the adapter and records a
 * usage stat.
 */
package app.matches.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.Item;
import app.vellario.adapter.FooterItem;
import app.vellario.adapter.ScheduleItem;
import vellario.adapter.VellaRioAdapter;
import campaign.model.Banner;
import campaign.stats.ImpressionStats;
import ui.notification.NotificationType;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VellaRioFragment extends Fragment {

    private VellaRioAdapter leagueAdapter;
    private RecyclerView leaguesView;

    /**
     * Replaced in onCreateView by the stored map, which may be null.
     */
    private LinkedHashMap<String, ArrayList<Item>> vellaRio = new LinkedHashMap<>();
    private Context context;
    private FragmentManager fragmentManager;
    private ArrayList<Banner> bannerItems;

    /**
     * Wraps each match as a ScheduleItem with 0 as its second argument. A null adapter adds
     * nothing.
     */
    private void addMatches(ArrayList<Item> matches, VellaRioAdapter adapter) {
        for (Item itemReturned : matches) {
            if (adapter != null) {
                adapter.addItem(new ScheduleItem(itemReturned, 0));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (leagueAdapter != null) {
            // A video still playing on resume is stopped, and the shared impressionCount is zeroed
            // along with it.
            if (leagueAdapter.isVideoPlaying()) {
                ImpressionStats.impressionCount = 0;
                leagueAdapter.stopVideo();
            }
        }

        // The stat is recorded with the getUserR value when the user is logged in locally, and
        // with getUserD otherwise.
        String user;
        if (UserPrefs.isLoggedInLocally(context)) {
            user = UserPrefs.getUserR(context);
        } else {
            user = UserPrefs.getUserD(context);
        }

        ImpressionStats.recordUserStat(context, "8", user, "50");

        // Publishing again on resume puts this fragment and adapter back under keys that
        // PicksFragment also writes.
        MyApplication.getInstance().putValue("fragment", this);
        MyApplication.getInstance().putValue("adapter", leagueAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_scores_preditcion, container, false);
        RelativeLayout rlSplashScreenMessageNotification = (RelativeLayout) view.findViewById(R.id.rlSplashScreenMessageNotification);
        bannerItems = (ArrayList<Banner>) MyApplication.getInstance().getValue(StorageKeys.banner);

        context = view.getContext();

        vellaRio = (LinkedHashMap<String, ArrayList<Item>>) MyApplication.getInstance().getValue("vellaRioTest");
        // Without data, an error banner with the "noData" term is shown. appTerms,
        // "textSizeNotification" and "notificationHeight" must then be stored, because the casts
        // unbox them.
        if (vellaRio == null) {
            LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
            int textSize = (int) MyApplication.getInstance().getValue("textSizeNotification");
            Long height = (long) MyApplication.getInstance().getValue("notificationHeight");
            AppUtils.showAdBanner(NotificationType.ERROR, view.getContext(), appTerms.get("noData").getText(), height, textSize, rlSplashScreenMessageNotification, 2000, 500);
        }

        final GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);

        leaguesView = (RecyclerView) view.findViewById(R.id.expLeagues1);
        // fragmentManager was set in onCreate, which runs before onCreateView.
        leagueAdapter = new VellaRioAdapter(getContext(), mLayoutManager, fragmentManager, leaguesView);

        leaguesView.setLayoutManager(mLayoutManager);
        leaguesView.setItemAnimator(new DefaultItemAnimator());
        leaguesView.setAdapter(leagueAdapter);

        if (vellaRio != null) {
            loadVellaRio(leagueAdapter);
        }

        MyApplication.getInstance().putValue("fragment", this);
        MyApplication.getInstance().putValue("adapter", leagueAdapter);


        return view;
    }

    /**
     * Reads "vellaRioTest" directly, so it must be non-null. Each key gets a FooterItem header
     * followed by its matches, in map order. For example, keys A and B give header A, A's matches,
     * header B, B's matches.
     */
    public void loadVellaRio(VellaRioAdapter adapter) {
        // Copying the keys fixes their order. The inner loop then scans the map once per key and
        // matches exactly one entry. Headers go to the leagueAdapter field while matches go to the
        // adapter argument, so callers pass leagueAdapter to keep both in one list.
        List<String> competitions = new ArrayList<String>();

        for (String key : ((LinkedHashMap<String, ArrayList<Item>>) MyApplication.getInstance().getValue("vellaRioTest")).keySet()) {
            competitions.add(key);
        }

        for (int i = 0; i < competitions.size(); i++) {
            for (Map.Entry<String, ArrayList<Item>> entry : ((LinkedHashMap<String, ArrayList<Item>>) MyApplication.getInstance().getValue("vellaRioTest")).entrySet()) {
                if (entry.getKey().equals(competitions.get(i))) {
                    ArrayList<Item> matches = (ArrayList<Item>) entry.getValue();
                    leagueAdapter.addItem(new FooterItem(competitions.get(i)));
                    addMatches(matches, adapter);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getFragmentManager();
    }
}
