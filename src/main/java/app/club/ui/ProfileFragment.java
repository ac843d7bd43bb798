/*
 * Builds the players screen. onCreateView sets the header and builds a two-column grid
 * RecyclerView with a PlayerAdapter, then calls loadPlayers. loadPlayers turns the shared
 * "playerInfoHash" map into one header row per key, each followed by that key's player rows. The
 * adapter is also published to the shared store under "playersAdapter". onResume records a view
 * statistic using the context saved in onCreateView.
 */
package app.club.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.Player;
import app.ui.players.adapter.HeaderRow;
import app.ui.players.adapter.PlayerAdapter;
import app.ui.players.adapter.PlayerRow;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileFragment extends androidx.fragment.app.Fragment {
    /**
     * Set in onCreateView and used by onResume, which runs after it.
     */
    private Context context;
    /**
     * Counts the player rows added since the last onCreateView; null players are not counted.
     */
    private int itemCount;
    private LinkedHashMap<String, ArrayList<Player>> playerInfo;
    private PlayerAdapter playersAdapter;
    private RecyclerView playersRecycler;

    /**
     * The list must be non-empty with a non-null first player, because the header label is that
     * player's position; later null entries are skipped.
     */
    private void addSection(String str, ArrayList<Player> arrayList) {
        this.playersAdapter.addRow(new HeaderRow(arrayList.get(0).getPosition()));
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i) != null) {
                this.playersAdapter.addRow(new PlayerRow(arrayList.get(i), 0));
                this.itemCount++;
            }
        }
    }

    @Override // androidx.fragment.app.i
    public void onDestroyView() {
        // The adapter reference is dropped here, and onCreateView() builds a new one.
        this.playersAdapter = null;
        super.onDestroyView();
    }

    // records a view of this screen for the current user
    @Override // androidx.fragment.app.i
    public void onResume() {
        super.onResume();
        boolean loggedIn = UserPrefs.isLoggedInLocally(this.context);
        ImpressionStats.recordUserStat(this.context, "8", loggedIn ? UserPrefs.getUserR(this.context) : UserPrefs.getUserD(this.context), "190");
    }

    @Override // androidx.fragment.app.i
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The activity's base context is kept for the adapter, the layout manager and the
        // statistics.
        this.context = getActivity().getBaseContext();
        View inflate = layoutInflater.inflate(R.layout.fragment_players, viewGroup, false);
        LinkedHashMap linkedHashMap = (LinkedHashMap) MyApplication.getInstance().getValue("appTerms");
        TextView textView = (TextView) inflate.findViewById(R.id.appHeader);
        // A missing "menuPlayers" term leaves the header blank and logs a debug line.
        if (linkedHashMap.get("menuPlayers") == null) {
            textView.setText("");
            Log.d("Display", "term is null");
        } else {
            textView.setText(((AppTerm) linkedHashMap.get("menuPlayers")).getText());
        }
        this.playersRecycler = (RecyclerView) inflate.findViewById(R.id.playersRecycler);
        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        this.itemCount = 0;
        // The same layout manager is given to both the adapter and the RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 2);
        this.playersAdapter = new PlayerAdapter(this.context, gridLayoutManager, fragmentManager);
        MyApplication.getInstance().putValue("playersAdapter", this.playersAdapter);
        this.playersRecycler.setLayoutManager(gridLayoutManager);
        this.playersRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.playersRecycler.setAdapter(this.playersAdapter);
        // Rows are appended to the new adapter after it is attached.
        loadPlayers();
        return inflate;
    }

    /**
     * Rows are only appended and nothing here clears the adapter, so a second call adds every
     * section again.
     */
    public void loadPlayers() {
        this.playerInfo = (LinkedHashMap) MyApplication.getInstance().getValue("playerInfoHash");
        ArrayList arrayList = new ArrayList();
        // The keys are copied first; LinkedHashMap keeps insertion order and unique keys, so each
        // key matches exactly one entry below. Example: keys "A" and "B" give header A, A's
        // players, header B, B's players.
        for (Map.Entry<String, ArrayList<Player>> entry : this.playerInfo.entrySet()) {
            arrayList.add(entry.getKey());
        }
        for (int i = 0; i < arrayList.size(); i++) {
            for (Map.Entry<String, ArrayList<Player>> entry2 : this.playerInfo.entrySet()) {
                if (entry2.getKey().equals(arrayList.get(i))) {
                    addSection((String) arrayList.get(i), entry2.getValue());
                }
            }
        }
    }
}
