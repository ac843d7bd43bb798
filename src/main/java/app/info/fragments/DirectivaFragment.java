/*
 * Builds a static info screen: it inflates a layout, fills the header image with a drawable scaled
 * against the width stored under "sWidth", sets the header title to "DIRECTIVA" and adds a logo
 * scaled to 0.4 of that width. Each time the screen resumes it records a user stat.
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

public class DirectivaFragment extends Fragment {

    /**
     * Runs on every resume, not only the first. The stat takes getUserR when the user is logged in
     * locally and getUserD otherwise, and the last argument, "170", differs in each fragment of
     * this package.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8",
                loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "170");
    }

    public DirectivaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View override = inflater.inflate(R.layout.fragment_directiva, container, false);

        ((ImageView) override.findViewById(R.id.header_image)).setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.directiva_header),
                        (Integer) MyApplication.getInstance().getValue("sWidth"), false)
        );

        ((TextView) override.findViewById(R.id.header_name)).setText("DIRECTIVA");

        ((ImageView) override.findViewById(R.id.header_logo)).setImageBitmap(LayoutUtils.scaleBitmapToFit(
                BitmapFactory.decodeResource(getResources(), R.drawable.medium_logo),
                (float) ((Integer) MyApplication.getInstance().getValue("sWidth") * 0.4), false));

        return override;
    }
}
