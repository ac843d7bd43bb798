/*
 * Shows one team's away-match figures as a two-column grid of stat cards. onCreateView reads the
 * StandingRow from the "Standing" argument and the term map stored under "appTerms". It hands the
 * still-empty statCards list to a TeamRankingAdapter on the RecyclerView, then calls addStatCards
 * to fill that same list. Each card title joins the away label with a stat label, each value comes
 * from one of the row's away getters, and each icon is a bundled drawable.
 */
package league.ranking.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import app.data.model.AppTerm;
import app.data.model.StandingRow;
import app.data.model.StatCard;
import app.ui.teamranking.TeamRankingAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AwayStandingsFragment extends Fragment {

    /**
     * Recreated on every onCreateView, so a rebuilt view starts from an empty list instead of
     * appending a second set of eight cards.
     */
    private List<StatCard> statCards;
    /**
     * Every key read in addStatCards must be present: a missing one makes get return null and
     * getText throw NullPointerException.
     */
    private LinkedHashMap<String, AppTerm> terms;
    /**
     * Source of all card values; set from the fragment arguments before addStatCards runs.
     */
    private StandingRow standing;

    /**
     * Appends eight cards in a fixed order: points, played, won, drawn, lost, scored, conceded,
     * difference. It needs terms, standing and statCards set, and the fragment attached to an
     * activity, because each icon is decoded through getActivity() resources.
     */
    private void addStatCards() {
        StatCard single = new StatCard();
        Bitmap image = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.total_point);
        single.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankPointsT").getText());
        single.setValue(standing.getAwayPoints());
        single.setImage(image);
        statCards.add(single);

        StatCard single2 = new StatCard();
        Bitmap image2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.goals);
        single2.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankPlayedT").getText());
        single2.setValue(standing.getAwayPlayed());
        single2.setImage(image2);
        statCards.add(single2);

        StatCard single3 = new StatCard();
        Bitmap image3 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.victory);
        single3.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankWonT").getText());
        single3.setValue(standing.getAwayWon());
        single3.setImage(image3);
        statCards.add(single3);

        StatCard single4 = new StatCard();
        Bitmap image4 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.empate);
        single4.setImage(image4);
        single4.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankDrawT").getText());
        single4.setValue(standing.getAwayDrawn());
        statCards.add(single4);

        StatCard single5 = new StatCard();
        Bitmap image5 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.lost);
        single5.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankLostT").getText());
        single5.setImage(image5);
        single5.setValue(standing.getAwayLost());
        statCards.add(single5);

        StatCard single6 = new StatCard();
        Bitmap image6 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.scored);
        single6.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankScoredT").getText());
        single6.setImage(image6);
        single6.setValue(standing.getAwayScored());
        statCards.add(single6);

        StatCard single7 = new StatCard();
        Bitmap image7 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.conceded);
        single7.setImage(image7);
        single7.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankConcededT").getText());
        single7.setValue(standing.getAwayConceded());
        statCards.add(single7);

        StatCard single8 = new StatCard();
        Bitmap image8 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.difference);
        single8.setImage(image8);
        single8.setTitle(terms.get("rankAwayT").getText() + " " + terms.get("rankDifferenceT").getText());
        // Goal difference is computed here rather than read: 12 scored and 15 conceded gives -3.
        single8.setValue(standing.getAwayScored()-standing.getAwayConceded());
        statCards.add(single8);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_away, container, false);
        statCards = new ArrayList<>();
        Bundle bundle = getArguments();
        Context context = getContext();
        // Unchecked cast: the stored value must be a LinkedHashMap or this throws
        // ClassCastException.
        terms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");

        // With no arguments set, bundle is null and this throws; the row must be stored as a
        // Serializable under "Standing".
        standing = (StandingRow) bundle.getSerializable("Standing");
        RecyclerView recyclerView = inflate.findViewById(R.id.overallRecyclerView);

        // Two columns, so the eight cards fill four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        FragmentManager fm = getFragmentManager();
        TeamRankingAdapter adapter = new TeamRankingAdapter(context, gridLayoutManager, fm, statCards);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Called after setAdapter, so the cards go into the list object the adapter was given,
        // with no notify call afterwards.
        addStatCards();

        return inflate;
    }

}
