/*
 * Orders standing rows by table position, lowest number first.
 */
package league.ranking.ui;

import app.data.model.StandingRow;

import java.util.Comparator;

//Compares the positions of two StandingRow objects
class PositionComparator implements Comparator<StandingRow>
{
    final RankingsFragment fragment;

    PositionComparator(RankingsFragment rankingsfragment)
    {
        fragment = rankingsfragment;
    }

    @Override
    public int compare(StandingRow o1, StandingRow o2)
    {
        // 1 against 3 gives -2, so position 1 sorts first.
        return o1.getPosition() - o2.getPosition();
    }
}
