/*
 * Builds a static titles screen: a header image scaled against the width stored under "sWidth",
 * the title "PALMARÉS" and a logo at 0.4 of that width. One trophy icon is decoded once and shown
 * on every ImageView that is a direct child of the layout with id linear. Each resume records a
 * user stat.
 */
package app.info.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account2.UserPrefs;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

public class PalmaresFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; getUserR is used when logged in locally and getUserD otherwise,
        // with "450" as this screen's value.
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8",
                loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "450");
    }

    /**
     * Kept public and argument-free because Android recreates fragments through this constructor.
     */
    public PalmaresFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View override = inflater.inflate(R.layout.fragment_palmares, container, false);

        ((ImageView) override.findViewById(R.id.header_image)).setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.decodeResource(getResources(), R.drawable.palmares_header),
                        (Integer) MyApplication.getInstance().getValue("sWidth"), false)
        );

        ((TextView) override.findViewById(R.id.header_name)).setText("PALMAR\u00c9S");

        ((ImageView) override.findViewById(R.id.header_logo)).setImageBitmap(LayoutUtils.scaleBitmapToFit(
                BitmapFactory.decodeResource(getResources(), R.drawable.medium_logo),
                (float) ((Integer) MyApplication.getInstance().getValue("sWidth") * 0.4), false));



        // One bitmap at 0.15 of the stored width, for example 1080 × 0.15 = 162.0, is shared by
        // all trophy views instead of being decoded once per row.
        Bitmap smallBitmap = LayoutUtils.scaleBitmapToFit(
                BitmapFactory.decodeResource(getResources(), R.drawable.trophy_title),
                (float) ((Integer) MyApplication.getInstance().getValue("sWidth") * 0.15), false);

        LinearLayout linearLayout = (LinearLayout) override.findViewById(R.id.linear);
        // Only direct children are visited. Views of other types are skipped, and ImageViews
        // nested inside child layouts are not reached.
        for (int i = 0; i < linearLayout.getChildCount(); i++){
            View child = linearLayout.getChildAt(i);
            if(child instanceof ImageView)
                ((ImageView)child).setImageBitmap(smallBitmap);
        }

        return override;
    }
}
