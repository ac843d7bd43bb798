/*
 * Pager adapter for the schedule screen whose pages depend on login state and a sponsor campaign.
 * Both getCount and getItem check login on each call: logged-out users get matches and ranking,
 * and logged-in users get picks first and, while the sponsor is active, a fourth sponsor
 * prediction page.
 */
package vellario.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.account2.UserPrefs;
import com.torsarel.municipal.models.storage.MyApplication;
import app.data.model.LinksConfig;
import app.matches.ui.MatchesFragment2;
import app.matches.ui.PicksFragment;
import app.matches.ui.RankingFragment;
import app.matches.ui.SponsorPredictionFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SchedulePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read once at construction; getCount dereferences it, so "allLinks" must be stored before the
     * adapter is built.
     */
    private LinksConfig links = (LinksConfig) MyApplication.getInstance().getValue("allLinks");
    private Context context;

    public SchedulePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        if (UserPrefs.isLoggedInLocally(context)) {

            // Four pages only when the flag is "1" and the start date is empty or not later than
            // today; a start date after today gives three.
            if (links.getSponsorFlag().equals("1")) {
                SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                Date second  = cal.getTime();

                try {
                    // Parse failures are only logged, so date keeps its earlier value.
                    date = format.parse(links.getSponsorStartDate());
                } catch (Exception ex){
                    ex.printStackTrace();
                }

                if (links.getSponsorStartDate().equals("") || second.after(date)) {
                    return 4;
                } else {
                    return 3;
                }
            } else {
                return 3;
            }

        } else {
            return 2;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Page order must match getCount: logged in, 0 is picks, 1 matches, 2 ranking and 3
        // sponsor; logged out, 0 is matches and 1 ranking. Other positions fall through to a
        // change notification and a null return.
        if (UserPrefs.isLoggedInLocally(context)) {
            if (position == 0) {
                return new PicksFragment();
            } else if (position == 1) {
                return new MatchesFragment2();
            } else if (position == 2) {
                return new RankingFragment();
            } else if (position == 3) {
                return new SponsorPredictionFragment();
            }

        } else {
            if (position == 0) {
                return new MatchesFragment2();
            } else if (position == 1) {
                return new RankingFragment();
            }
        }
        notifyDataSetChanged();
        return null;
    }
}
