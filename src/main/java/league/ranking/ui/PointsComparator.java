/*
 * Orders standing rows by points, highest first, for RankingsFragment.
 */
package league.ranking.ui;

import app.data.model.StandingRow;

import java.util.Comparator;

//Compares the points of two StandingRow objects
class PointsComparator implements Comparator<StandingRow>
{
    final RankingsFragment fragment;

    PointsComparator(RankingsFragment rankingsfragment)
    {
        fragment = rankingsfragment;
    }

    @Override
    public int compare(StandingRow o1, StandingRow o2)
    {
        // Reversed difference: 40 against 35 gives -5, so 40 sorts first.
        return o2.getPoints() - o1.getPoints();
    }
}
