/*
 * Builds a static screen with a scaled header image, a scaled logo, a fixed title and two images
 * loaded through Glide. It records a user statistic each time the screen resumes and clears the
 * Glide loads when the view is torn down. The two image fields are assigned in onCreateView and
 * read in onDestroyView, so that order is required.
 */
package app.club.ui;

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

import com.bumptech.glide.Glide;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

public class AffiliatesFragment extends Fragment {
    private View rootView;
    private ImageView affiliate1Image;
    private ImageView affiliate2Image;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both targets cancels any load still running and lets Glide release what it
        // holds for these views, since they are discarded after this call.
        Glide.clear(affiliate1Image);
        Glide.clear(affiliate2Image);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user identifier comes from getUserR when logged in locally and from getUserD
        // otherwise; the other arguments match in both branches.
        if (UserPrefs.isLoggedInLocally(getContext())) {
            ImpressionStats.recordUserStat(getContext(), "8",
                    UserPrefs.getUserR(getContext()), "100");
        } else {
            ImpressionStats.recordUserStat(getContext(), "8",
                    UserPrefs.getUserD(getContext()), "100");
        }
    }

    @Override
    public View
    onCreateView(LayoutInflater inflater,
                 ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_club_de_afiliados, container, false);
        ImageView headerImage = rootView.findViewById(R.id.header_image);
        // The header is scaled against the "sWidth" value held by MyApplication, which must be an
        // Integer or the cast throws.
        headerImage.setImageBitmap(LayoutUtils.scaleBitmapToFit(BitmapFactory.
                decodeResource(getResources(), R.drawable.salon_header),
                (Integer) MyApplication.getInstance().getValue("sWidth"), false));
        TextView headerName = rootView.findViewById(R.id.header_name);
        headerName.setText("Club De Afiliados");

        headerImage = rootView.findViewById(R.id.header_logo);
        // The logo gets 0.3 of that value, so an sWidth of 1080 gives 324.0 as the float argument.
        headerImage.setImageBitmap(LayoutUtils
                .scaleBitmapToFit(BitmapFactory.decodeResource
                                (getResources(), R.drawable.medium_logo),
                        (float) ((Integer) MyApplication.getInstance().
                                getValue("sWidth") * 0.3), false));

        affiliate1Image = rootView.findViewById(R.id.iv_afili_1);
        affiliate2Image = rootView.findViewById(R.id.iv_afili_2);

        Glide.with(getContext())
                .load(R.drawable.club_de_af1)
                .into(affiliate1Image);
        Glide.with(getContext())
                .load(R.drawable.club_de_af_2)
                .into(affiliate2Image);

        return rootView;
    }
}
