package league.ranking.ui;

import android.os.Bundle;

import androidx.fragment.app.C;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pages for the team ranking screen. The index order must match the tab order added in
 * TeamRankingFragment: overall, home, away.
 */
class TabsPagerAdapter extends C {

    private Bundle arguments = null;

    public TabsPagerAdapter(FragmentManager fm, Bundle arguments) {
        super(fm);
        this.arguments = arguments;
    }

    @Override
    public int a() {
        // Must equal the number of tabs, because tab and page indices are synced one to one.
        return 3;
    }

    @Override
    public Fragment b(int position) {
        OverallStandingsFragment overallStandingsFragment;
        HomeStandingsFragment homeStandingsFragment;
        AwayStandingsFragment awayStandingsFragment;
        switch (position) {
            case 0:
                overallStandingsFragment = new OverallStandingsFragment();
                // All three pages receive the same arguments bundle instance.
                overallStandingsFragment.m(arguments);
                return overallStandingsFragment;
            case 1:
                homeStandingsFragment = new HomeStandingsFragment();
                homeStandingsFragment.m(arguments);
                return homeStandingsFragment;
            case 2:
                awayStandingsFragment = new AwayStandingsFragment();
                awayStandingsFragment.m(arguments);
                return awayStandingsFragment;
            // Any position outside 0 to 2 returns null.
            default:
                b();
                return null;
        }
    }
}
