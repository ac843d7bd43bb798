/*
 * Lists managers in a two-column grid under a localized header and records a usage stat on every
 * resume. The adapter receives the grid layout manager and the fragment manager. It is published
 * in MyApplication under "managersAdapter", and this fragment drops its own reference when the
 * view is destroyed.
 */
package app.club.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.AppTerm;
import app.ui.adapter.ManagerListAdapter;

import campaign.stats.ImpressionStats;

import app.account2.UserPrefs;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

public class ManagersFragment extends Fragment {

    private RecyclerView recycler;
    private ManagerListAdapter adapter;

    public ManagersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        // Releases this field's reference to the adapter together with the view; onCreateView
        // builds a fresh one.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counted by user ID when logged in locally and by device ID otherwise, with "200" as this
        // screen's value.
        if (UserPrefs.isLoggedInLocally(getContext()))
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserR(getContext()),  "200");
        else
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getDeviceId(getContext()),  "200");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_managers, container, false);
        LinkedHashMap<String, AppTerm> terms =
                (LinkedHashMap) MyApplication.getInstance().getValue("appTerms");
        TextView header = (TextView) rootView.findViewById(R.id.appHeader);
        // A missing menuManag term leaves the header blank and logs it instead of failing.
        if (terms.get("menuManag") == null) {
            header.setText("");
            Log.d("Display", "term is null");
        } else {
            header.setText(terms.get("menuManag").getText());
        }
        recycler = (RecyclerView) rootView.findViewById(R.id.managersRecycler);
        androidx.fragment.app.FragmentManager fragmentManager = getFragmentManager();
        // Two columns. The same instance is given to both the adapter and the RecyclerView.
        GridLayoutManager gum = new GridLayoutManager(getContext(), 2);
        adapter = new ManagerListAdapter(getContext(), gum, fragmentManager);
        // Stored before being attached, so code reading that key gets the adapter of the current
        // view.
        MyApplication.getInstance().putValue("managersAdapter", adapter);
        recycler.setLayoutManager(gum);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(adapter);

        return rootView;
    }
}
