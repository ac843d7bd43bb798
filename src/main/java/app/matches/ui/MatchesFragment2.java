/*
 * Hosts a two-tab switcher in which two buttons choose whether a MatchesFragment or a
 * VellaRioFragment fills the frament_matches_holder container. showFirstTab and showSecondTab swap
 * the child through the activity's fragment manager, and the two flags stop a tab being re-created
 * while it is already shown. The click listeners in this package restyle the buttons and call
 * those methods. onDestroyView copies the flags into a Bundle kept on this instance and clears
 * them, so the next onCreateView brings back the last tab.
 */
package app.matches.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.data.model.AppTerm;
import androidx.core.content.ContextCompat;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.LinkedHashMap;

public class MatchesFragment2 extends Fragment {

    Context context;
    Button leftButton;
    Button rightButton;
    private FrameLayout holder;
    private FragmentManager fragmentManager;
    /**
     * At most one flag is true. Both are false before any tab is shown and after onDestroyView.
     */
    private boolean firstTabShown = false;
    private boolean secondTabShown = false;
    /**
     * Kept on the instance rather than in onSaveInstanceState, so it only carries the tab choice
     * across view rebuilds of this same fragment object.
     */
    private Bundle savedState;

    /**
     * Used only when restoring the left tab. The left click listener applies the same drawables.
     */
    private void highlightLeftTab() {
        leftButton.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button));
        leftButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
        rightButton.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button));
        rightButton.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
    }

    private void highlightRightTab() {
        leftButton.setBackground(ContextCompat.getDrawable(context, R.drawable.left_button_white));
        leftButton.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));
        rightButton.setBackground(ContextCompat.getDrawable(context, R.drawable.right_button_blue));
        rightButton.setTextColor(ContextCompat.getColor(context, R.color.white_color));
    }

    final void showFirstTab() {
        // The guard makes repeated clicks on the current tab skip the replace, so its fragment is
        // not rebuilt.
        if (!firstTabShown) {
            firstTabShown = true;
            secondTabShown = false;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            MatchesFragment mainFragment = new MatchesFragment();
            transaction.replace(R.id.frament_matches_holder, mainFragment);
            transaction.commit();
        }
    }

    final void showSecondTab() {
        if (!secondTabShown) {
            secondTabShown = true;
            firstTabShown = false;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frament_matches_holder, new VellaRioFragment());
            transaction.commit();
        }
    }

    private void bindTabClicks() {
        leftButton.setOnClickListener(new LeftTabClickListener(this));
        rightButton.setOnClickListener(new RightTabClickListener(this));
    }

    @Override
    public void onDestroyView() {
        if (savedState == null) {
            savedState = new Bundle();
        }

        savedState.putBoolean("firstFragment", firstTabShown);
        savedState.putBoolean("secondFragment", secondTabShown);

        // Cleared so that the next onCreateView does not see a tab as already shown and skip
        // adding it to the new holder.
        firstTabShown = false;
        secondTabShown = false;

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);

        context = view.getContext();
        fragmentManager = getActivity().getSupportFragmentManager();


        leftButton = (Button) view.findViewById(R.id.left_button);
        rightButton = (Button) view.findViewById(R.id.right_button);
        rightButton.setTextColor(ContextCompat.getColor(context, R.color.main_color_black));

        leftButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));
        rightButton.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolDefault"));

        // Labels come from the shared appTerms map, falling back to fixed English text when a key
        // is absent.
        leftButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("aboutToStart") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("aboutToStart").getText() : "ABOUT TO START");
        rightButton.setText(((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("leaguesTxt") != null ? ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("leaguesTxt").getText() : "LEAGUES");

        holder = (FrameLayout) view.findViewById(R.id.frament_matches_holder);
        // A saved choice re-shows and highlights that tab. If neither flag was saved as true, no
        // tab is added. On first creation the first tab is shown without calling highlightLeftTab.
        if (savedState != null) {
            if (savedState.getBoolean("firstFragment", false)) {
                showFirstTab();
                highlightLeftTab();
            } else if (savedState.getBoolean("secondFragment", false)) {
                showSecondTab();
                highlightRightTab();
            }
        } else {
            showFirstTab();
        }
        bindTabClicks();
        return view;
    }
}
