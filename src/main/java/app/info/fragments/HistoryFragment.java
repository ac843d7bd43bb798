/*
 * Builds a static screen of four full-width pictures. Each drawable is decoded from resources and
 * scaled against the width stored under "sWidth", then set on its own ImageView in the inflated
 * layout. Each resume records a user stat, with the user value picked by local login state.
 */
package app.info.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.account2.UserPrefs;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

public class HistoryFragment extends Fragment {

    @Override
    public void onResume() {
        // Fires on every resume; getUserR is used when logged in locally and getUserD otherwise,
        // with "140" as this screen's value.
        super.onResume();
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8",
                loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "140");
    }


    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it does nothing.
     */
    public HistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the framework attaches the returned
        // view. Each picture call below unboxes "sWidth" with intValue, so that value must already
        // be an Integer in the app store or the view cannot be built.
        View override = inflater.inflate(R.layout.fragment_history, container, false);

        ((ImageView) override.findViewById(R.id.header_image)).setImageBitmap(LayoutUtils.scaleBitmapToFit(
                BitmapFactory.decodeResource(getResources(), R.drawable.history_top),
                ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(),
                false));

        ((ImageView) override.findViewById(R.id.history_second_image)).setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.history_second),
                        ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(),
                        false));

        ((ImageView) override.findViewById(R.id.history_third_image)).setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.history_third),
                        ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(),
                        false));

        ((ImageView) override.findViewById(R.id.history_fourth_image)).setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.history_fourth),
                        ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(),
                        false));

        return override;
    }
}
