/*
 * Shows the user's bets from the shared "userBets" list in a RecyclerView through a PicksAdapter,
 * or shows a no-data text when the list is missing or empty. populateBets turns the list into
 * adapter rows: a wallet header, level-0 bets as SerializableAdvertRow entries whose summaries are
 * summed into a total, and level-1 bets as AdvertRow entries after a single spacer. Once the list
 * is built, the fragment and adapter are stored in the shared application store. A tutorial dialog
 * is shown once, guarded by a preference flag.
 */
package app.matches.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bet.LinkModel;
import app.bets.picks.AdvertRow;
import app.bets.picks.DividerRow;
import app.bets.picks.PicksAdapter;
import app.bets.picks.SerializableAdvertRow;
import app.bets.picks.SpacerRow;
import app.bets.picks.WalletHeaderItem;
import app.data.model.AppTerm;
import app.display.PrefsHelper;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PicksFragment extends Fragment  {

    private Context context;
    private RecyclerView picksList;
    private PicksAdapter picksAdapter;
    private ProgressBar progressBar;
    private TextView noDataText;
    /**
     * Sum of the level-0 bet summaries, reset at the start of each populateBets call.
     */
    private float totalAmount;

    private boolean hasPendingBets;
    private boolean hasLoaded;

    public PicksFragment() {
        hasPendingBets = false;
        hasLoaded = false;
        totalAmount = 0;

    }

    /**
     * Shows the tutorial only while the first-time flag is set, then clears the flag so later
     * visits skip it.
     */
    private void showInfoDialogIfNeeded() {
        if(PrefsHelper.isFirstTimeInRegister(context)) {
            TutorialDialogFragment dialog= new TutorialDialogFragment();
            dialog.show(getFragmentManager(), "dialog");
            PrefsHelper.setFirstTimeInRegister(context, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picks, container, false);

        context = view.getContext();

        progressBar = (ProgressBar)view.findViewById(R.id.animation);
        progressBar.setVisibility(View.GONE);

        noDataText = (TextView) view.findViewById(R.id.no_data_txt);
        noDataText.setVisibility(View.GONE);

        // There are three outcomes. A non-empty list builds the RecyclerView. An empty list shows
        // the no-bets text, taken from appTerms when that map exists or left as the layout text
        // otherwise. A missing list shows the no-data view unchanged.
        if(MyApplication.getInstance().getValue("userBets") != null) {
            if(((ArrayList<LinkModel>)MyApplication.getInstance().getValue("userBets")).size() > 0) {
                picksList = (RecyclerView)view.findViewById(R.id.list_picks);
                final GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                picksAdapter = new PicksAdapter(context, getActivity().getSupportFragmentManager(), progressBar);
                picksList.setLayoutManager(mLayoutManager);
                picksList.setItemAnimator(new DefaultItemAnimator());
                picksList.setAdapter(picksAdapter);

                populateBets(picksAdapter);

                /** save fragment and the adapter **/
                if(isAdded()) {
                    MyApplication.getInstance().putValue("fragment", this);
                    MyApplication.getInstance().putValue("adapter", picksAdapter);
                }
            }
            else {
                noDataText.setVisibility(View.VISIBLE);
                if(MyApplication.getInstance().getValue("appTerms") != null) {
                    noDataText.setText(((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noBetsYet") != null ? ((LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms")).get("noBetsYet").getText() : "No bets yet");
                }
            }
        }
        else {
            noDataText.setVisibility(View.VISIBLE);
        }
        /** information dialog about picks fragment **/
        showInfoDialogIfNeeded();

        return view;
    }

    /**
     * Only appends rows to the given adapter. It resets totalAmount but never resets
     * hasPendingBets.
     */
    public void populateBets(PicksAdapter adapter) {
        totalAmount = 0;
        ArrayList<LinkModel> userBetsList = (ArrayList<LinkModel>) MyApplication.getInstance().getValue("userBets");

        adapter.addItem(new WalletHeaderItem());

        // A divider follows the header when the first bet is level 1. Index 0 is read before the
        // null check, so the list must be non-null and non-empty.
        if(userBetsList.get(0).getLevel() == 1)  adapter.addItem(new DividerRow());

        if (userBetsList != null) {
            // Makes exactly one SpacerRow come before the first level-1 bet.
            boolean hasSpacer = true;
            for(int i = 0; i < userBetsList.size(); i++) {
                if(userBetsList.get(i).getLevel() == 0) {
                    adapter.addItem(new SerializableAdvertRow((LinkModel) userBetsList.get(i)));
                    // Each summary must parse as a float, or Float.valueOf throws. For example,
                    // summaries "2.5" and "4" give a total of 6.5.
                    totalAmount += Float.valueOf(((LinkModel) userBetsList.get(i)).getSummary());
                    if(i == userBetsList.size() + 1) adapter.addItem(new SpacerRow());

                } else if(userBetsList.get(i).getLevel() == 1) {
                    hasPendingBets = true;
                    if(hasSpacer) {
                        adapter.addItem(new SpacerRow());
                        hasSpacer = false;
                    }
                    adapter.addItem(new AdvertRow((LinkModel) userBetsList.get(i)));
                }

            }
            // When the last bet is level 0, a spacer and a divider close the list. For example,
            // levels [1,0,0] give: header, divider, spacer, AdvertRow, two SerializableAdvertRows,
            // spacer, divider.
            if(userBetsList.get(userBetsList.size() - 1).getLevel() == 0) {
                adapter.addItem(new SpacerRow());
                adapter.addItem(new DividerRow());
            }
        }
        adapter.setAmount(totalAmount);
    }
}
