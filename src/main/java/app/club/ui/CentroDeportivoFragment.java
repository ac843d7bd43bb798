/*
 * Shows a page made of a header, a logo, two full-width pictures and a tappable icon, and records
 * a user statistic on each resume. The three package-visible fields are not filled here;
 * CentroFacebookListener sets them when it shows the web page on older Android versions. That
 * listener also plays clickAnimation on the tapped view.
 */
package app.club.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account2.UserPrefs;
import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

public class CentroDeportivoFragment extends Fragment {
    /**
     * Stays null until a click on an older API level makes CentroFacebookListener assign it, along
     * with fragmentManager and linkArgs.
     */
    Fragment webFragment;
    FragmentManager fragmentManager;
    Bundle linkArgs;
    // Animations
    final AlphaAnimation clickAnimation = new AlphaAnimation(1.0F, 0.2F);

    @Override
    public void onResume() {
        super.onResume();

        // Logged-in users are identified through getUserR, everyone else through getUserD; only
        // the identifier differs between the branches.
        if (UserPrefs.isLoggedInLocally(getContext())) {
            ImpressionStats.recordUserStat(getContext(), "8",
                    UserPrefs.getUserR(getContext()), "80");
        } else {
            ImpressionStats.recordUserStat(getContext(), "8",
                    UserPrefs.getUserD(getContext()), "80");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_centro_deportivo, container, false);
        ImageView headerImage = rootView.findViewById(R.id.header_image);
        // Every image on this page is sized against the Integer stored under "sWidth" in
        // MyApplication; a missing or non-Integer value makes the cast fail.
        headerImage.setImageBitmap(LayoutUtils.scaleBitmapToFit(BitmapFactory.
                decodeResource(getResources(), R.drawable.centro_header), (Integer) MyApplication.getInstance().getValue
                ("sWidth"), false));
        TextView headerName = rootView.findViewById(R.id.header_name);
        // toUpperCase() with no argument uses the device's default locale.
        headerName.setText("Centro Deportivo".toUpperCase());

        headerImage = rootView.findViewById(R.id.header_logo);
        // The logo is scaled with 0.27 of sWidth; an sWidth of 1080 gives 291.6.
        headerImage.setImageBitmap(LayoutUtils.
                scaleBitmapToFit(BitmapFactory.decodeResource
                                (getResources(), R.drawable.medium_logo),
                        (float) ((Integer) MyApplication.getInstance().
                                getValue("sWidth") * 0.27), false));

        // headerImage is reused as a plain local for each image view; reassigning it does not
        // affect bitmaps already set on earlier views.
        headerImage = rootView.findViewById(R.id.centro_first_picture);
        headerImage.setImageBitmap(
                LayoutUtils.scaleBitmapToFit(BitmapFactory.
                                decodeResource(getResources(), R.drawable.centro_second),
                        (Integer) MyApplication.getInstance().getValue("sWidth"),
                        false));

        headerImage = rootView.findViewById(R.id.centro_second_picture);
        headerImage.setImageBitmap(
                LayoutUtils
                        .scaleBitmapToFit(BitmapFactory
                                        .decodeResource(getResources(),
                                                R.drawable.centro_third),
                                (Integer) MyApplication.getInstance()
                                        .getValue("sWidth"),
                                false));

        headerImage = rootView.findViewById(R.id.facebook);
        // The listener gets this fragment so it can reach clickAnimation, the context and the
        // fragment manager at click time.
        headerImage.setOnClickListener(new CentroFacebookListener(this));

        return rootView;
    }
}
