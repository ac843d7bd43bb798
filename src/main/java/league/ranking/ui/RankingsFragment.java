/*
 * Shows one league table. onCreateView takes the Item under "Standings" from the arguments, uses
 * its label as the header and its entries as standing rows. It sorts the rows and fills a
 * RankingsAdapter with a title item followed by one item per row. onResume records a page-74001
 * impression, onDestroyView drops the adapter, and onDestroy resets the shared second-screen
 * marker.
 */
package league.ranking.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import campaign.stats.ImpressionStats;
import app.data.model.AppTerm;
import app.data.model.Item;
import app.data.model.StandingRow;
import app.rankings.table.RankingsAdapter;
import app.rankings.table.StandingItem;
import app.rankings.table.TitleItem;
import app.account2.UserPrefs;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

//The fragment that contains the RecyclerView for the rankings
public class RankingsFragment extends Fragment {

    /**
     * Created in onCreateView and cleared in onDestroyView, so it is set only while the view
     * exists.
     */
    private RankingsAdapter adapter;
    private ArrayList<StandingRow> standings;


    //Build the items for the RankingsAdapter
    private void buildAdapterItems() {


        // The title row always comes first, with empty text; with no standings it is the only
        // item.
        adapter.addItem(new TitleItem(""));
        if (standings != null)
            for (StandingRow s : standings)
                adapter.addItem(new StandingItem(s));
    }


    //Sort standings by total points
    private void sortByPoints() {
        // Highest points first; needs a non-null list, which onCreateView checks.
        Collections.sort(standings, new PointsComparator(this));
    }

    //Sort standings by position
    private void sortByPosition() {
        Collections.sort(standings, new PositionComparator(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().putValue("livescoreOrRankingsSecondScreen", 0);
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
    }


    //Sends tracker stats
    @Override
    public void onResume() {
        super.onResume();

        if (UserPrefs.isLoggedInLocally(getContext())) {
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserR(getContext()), "74001");
        } else {
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserD(getContext()), "74001");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rankingsFragment = inflater.inflate(R.layout.fragment_rankings, container, false);


        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms");
        MainActivity mainActivity = (MainActivity) getActivity();
        // Unlike the entry screen, this screen marks the list as not scrolled to top.
        mainActivity.setRankingsScrollAtTop(false);


        // getArguments must not be null. A missing "Standings" entry leaves standings null and the
        // header text as inflated.
        Item item = (Item) this.getArguments().getSerializable("Standings");
        standings = (null == item ? null : item.getEntries());

        TextView headerName = (TextView) rankingsFragment.findViewById(R.id.appHeader);
        if (item != null)
            headerName.setText(item.getLabel());

        ImageView headerImage = (ImageView) rankingsFragment.findViewById(R.id.header_image);
        ImageView headerLogo = (ImageView) rankingsFragment.findViewById(R.id.header_logo);


        RecyclerView rankingsRecyclerView = (RecyclerView) rankingsFragment.findViewById(R.id.rankingsRecycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getContext(), 1);
        FragmentManager fragmentManager = getFragmentManager();
        adapter = new RankingsAdapter(getContext(), gridLayoutManager, fragmentManager);
        rankingsRecyclerView.setLayoutManager(gridLayoutManager);
        rankingsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        rankingsRecyclerView.setAdapter(adapter);

        if (standings != null) {
            // Collections.sort is stable, so sorting by position and then by points keeps position
            // order among equal points. Example: A (pos 2, 10 pts), B (pos 1, 10 pts), C (pos 3,
            // 12 pts) become B, A, C and then C, B, A.
            sortByPosition();
            sortByPoints();
        }
        // Runs after sorting and after the adapter is attached, so rows are added in final order.
        buildAdapterItems();
        return rankingsFragment;
    }

}
