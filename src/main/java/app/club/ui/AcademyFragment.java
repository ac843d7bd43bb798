/*
 * Shows a header screen with a scaled background image, a localized title and a scaled logo, and
 * records a usage stat each time it resumes. The title and the screen width both come from values
 * held in MyApplication, so those entries must be stored before the view is created.
 */
package app.club.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.account2.UserPrefs;
import app.data.model.AppTerm;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.LinkedHashMap;

public class AcademyFragment extends Fragment {

    private LinkedHashMap<String, AppTerm> terms;

    public AcademyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        // Logged-in users are counted by the ID from getUserR and everyone else by device ID. The
        // first argument is the same either way, and "60" is this screen's value, where the
        // managers and news screens pass "200" and "10".
        super.onResume();
        if (UserPrefs.isLoggedInLocally(getContext()))
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getUserR(getContext()),  "60");
        else
            ImpressionStats.recordUserStat(getContext(), "8", UserPrefs.getDeviceId(getContext()),  "60");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_academy, container, false);
        // Raw cast: the stored value must be a map keyed by term name.
        terms = (LinkedHashMap) MyApplication.getInstance().getValue("appTerms");

        ImageView bg = (ImageView) rootView.findViewById(R.id.header_image);
        Bitmap bgPic = BitmapFactory.decodeResource(getResources(), R.drawable.academy_background);
        // The stored screen width must be an Integer, since the cast unboxes it. The background is
        // fitted to the full width.
        bgPic = LayoutUtils.scaleBitmapToFit(bgPic, (int) MyApplication.getInstance().getValue("sWidth"), false);
        bg.setImageBitmap(bgPic);

        TextView headerName = (TextView) rootView.findViewById(R.id.header_name);
        // An empty term text falls back to the fixed Spanish header.
        headerName.setText("".equals(terms.get("menuAcademy").getText()) ? "CATEGORÍAS" : terms.get("menuAcademy").getText());

        ImageView logo = (ImageView) rootView.findViewById(R.id.header_logo);
        Bitmap logoPic = BitmapFactory.decodeResource(getResources(), R.drawable.academy_logo);
        // The logo is fitted to 40% of the screen width, so a width of 1080 gives 432.0.
        logoPic = LayoutUtils.scaleBitmapToFit(
                logoPic,
                (float) (((Integer) MyApplication.getInstance().getValue("sWidth")).intValue() * 0.4),
                false);
        logo.setImageBitmap(logoPic);

        return rootView;
    }
}
