/*
 * Builds a static screen titled "ESTADIO": a header image and three full-width pictures scaled
 * against the width stored under "sWidth", plus a logo at 0.3 of that width instead of the 0.4 the
 * other info headers use. Each resume records a user stat.
 */
package app.info.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account2.UserPrefs;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

public class StadiumFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; getUserR is used when logged in locally and getUserD otherwise,
        // with "160" as this screen's value.
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8",
                loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "160");
    }

    public StadiumFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every bitmap is decoded at full resource size and then scaled. The logo gets 1080 × 0.3
        // = 324.0 for a stored width of 1080. The three pictures unbox the width with intValue, so
        // "sWidth" must hold an Integer.
        View override = inflater.inflate(R.layout.fragment_stadium, container, false);

        ((ImageView) override.findViewById(R.id.header_image)).setImageBitmap(LayoutUtils.scaleBitmapToFit(
                BitmapFactory.decodeResource(getResources(), R.drawable.stadium_header),
                (Integer) MyApplication.getInstance().getValue("sWidth"), false));

        ((TextView) override.findViewById(R.id.header_name)).setText("ESTADIO");

        ((ImageView) override.findViewById(R.id.header_logo)).setImageBitmap(LayoutUtils.scaleBitmapToFit(
                BitmapFactory.decodeResource(getResources(), R.drawable.medium_logo),
                (float) ((Integer) MyApplication.getInstance().getValue("sWidth") * 0.3), false));

        ((ImageView) override.findViewById(R.id.stadium_first_image)).setImageBitmap(LayoutUtils.scaleBitmapToFit(
                BitmapFactory.decodeResource(getResources(), R.drawable.stadium_first),
                ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(),
                false));

        ((ImageView) override.findViewById(R.id.stadium_second_image)).setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.stadium_second),
                        ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(),
                        false));

        ((ImageView) override.findViewById(R.id.stadium_fourth_image)).setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.stadium_third),
                        ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(),
                        false));

        // Returned unattached; the framework adds it to the container.
        return override;
    }
}
