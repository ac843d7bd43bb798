/*
 * Shows a team's overall standing as a two-column grid of stat cards. onCreateView reads the
 * StandingRow stored under "Standing" in the fragment arguments, along with the shared term map.
 * buildStatsItems then turns the row into nine cards, each with a title built from terms, a value
 * and a decoded drawable icon. The card list goes to a TeamRankingAdapter in display order.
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

import app.data.model.AppTerm;
import app.data.model.StandingRow;
import app.data.model.StatCard;
import app.ui.teamranking.TeamRankingAdapter;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OverallStandingsFragment extends Fragment {

    /**
     * The row being displayed; set in onCreateView before the cards are built.
     */
    private StandingRow standing;
    /**
     * Cards in display order; a new empty list is created on each onCreateView, so a recreated
     * view does not repeat cards.
     */
    private List<StatCard> items;

    private LinkedHashMap<String, AppTerm> terms;



    /**
     * Requires items, standing and terms to be set and the fragment to be attached, as icons are
     * decoded through getActivity. Every listed term must exist or its getText call throws. Cards
     * are appended in a fixed order: position, points, played, won, drawn, lost, scored, conceded,
     * difference.
     */
    private void buildStatsItems() {

        //Position
        StatCard pos = new StatCard();
        Bitmap picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.position);
        pos.setTitle(terms.get("rankPositionT").getText());
        pos.setValue(standing.getPosition());
        pos.setIcon(picture);
        items.add(pos);
        //Points
        StatCard points = new StatCard();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.total_point);
        // Every title after the first joins the "rankTotalT" text and a specific term with a
        // single space.
        points.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankPointsT").getText());
        points.setValue(standing.getPoints());
        points.setIcon(picture);
        items.add(points);
        //Played
        StatCard totalPlayed = new StatCard();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.goals);
        totalPlayed.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankPlayedT").getText());
        totalPlayed.setValue(standing.getPlayed());
        totalPlayed.setIcon(picture);
        items.add(totalPlayed);
        //Won
        StatCard won = new StatCard();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.victory);
        won.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankWonT").getText());
        won.setValue(standing.getWon());
        won.setIcon(picture);
        items.add(won);
        //Draw
        StatCard draw = new StatCard();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.empate);
        draw.setIcon(picture);
        draw.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankDrawT").getText());
        draw.setValue(standing.getDrawn());
        items.add(draw);
        //Lost
        StatCard lost = new StatCard();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.lost);
        lost.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankLostT").getText());
        lost.setIcon(picture);
        lost.setValue(standing.getLost());
        items.add(lost);
        //Scored
        StatCard scored = new StatCard();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.scored);
        scored.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankScoredT").getText());
        scored.setIcon(picture);
        scored.setValue(standing.getScored());
        items.add(scored);
        //Conceded
        StatCard conceded = new StatCard();
        picture = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.conceded);
        conceded.setIcon(picture);
        conceded.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankConcededT").getText());
        conceded.setValue(standing.getConceded());
        items.add(conceded);
        //Difference
        StatCard difference = new StatCard();
        difference.setIcon(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.difference));
        difference.setTitle(terms.get("rankTotalT").getText() + " " + terms.get("rankDifferenceT").getText());
        // Derived rather than read: scored minus conceded, so 30 scored and 18 conceded give 12,
        // and 10 against 14 gives -4.
        difference.setValue(standing.getScored() - standing.getConceded());
        items.add(difference);
    }



    //Creates the fragment view and configures the view elements
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View generalStatisticsView = inflater.inflate(R.layout.fragment_overall, container, false);

        items = new ArrayList<>();
        // Arguments must be present and hold a StandingRow under "Standing". TeamRankingFragment
        // reads the same key and passes the Bundle on through TabsPagerAdapter.
        Bundle args = getArguments();
        Context context = getContext();

        terms = (LinkedHashMap<String, AppTerm>)MyApplication.getInstance().getValue("appTerms");

        standing = (StandingRow)args.getSerializable("Standing");
        // Cards are built before the adapter is created, so the adapter receives the full list.
        buildStatsItems();

        RecyclerView recyclerView = generalStatisticsView.findViewById(R.id.overallRecyclerView);
        FragmentManager supportFragmentManager = this.getFragmentManager();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        TeamRankingAdapter rankingsAdapter = new TeamRankingAdapter(context, gridLayoutManager, supportFragmentManager, items);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(rankingsAdapter);

        return generalStatisticsView;
    }
}
