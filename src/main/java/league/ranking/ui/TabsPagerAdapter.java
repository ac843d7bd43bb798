/*
 * Supplies the three pages of the team ranking pager: overall, home and away standings. Each page
 * is built on demand with the same arguments Bundle, which carries the "Standing" row. Page order
 * matches the tab order in TeamRankingFragment.
 */
package league.ranking.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private Bundle arguments = null;

    public TabsPagerAdapter(FragmentManager fm, Bundle arguments) {
        super(fm);
        this.arguments = arguments;
    }

    @Override
    public int getCount() {
        // Must match the three tabs TeamRankingFragment adds, since tab and page indices are
        // synced one to one.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        OverallStandingsFragment overallStandingsFragment;
        HomeStandingsFragment homeStandingsFragment;
        AwayStandingsFragment awayStandingsFragment;
        switch (position) {
            case 0:
                overallStandingsFragment = new OverallStandingsFragment();
                // Every page gets the same Bundle instance that was passed to the constructor.
                overallStandingsFragment.setArguments(arguments);
                return overallStandingsFragment;
            case 1:
                homeStandingsFragment = new HomeStandingsFragment();
                homeStandingsFragment.setArguments(arguments);
                return homeStandingsFragment;
            case 2:
                awayStandingsFragment = new AwayStandingsFragment();
                awayStandingsFragment.setArguments(arguments);
                return awayStandingsFragment;
            default:
                notifyDataSetChanged();
                return null;
        }
    }
}
