/*
 * Builds the hall of fame screen. onCreateView inflates the layout and sets a header image sized
 * against the screen width, a fixed title, and a logo sized against 30% of the width. It also
 * keeps references to the two photo views. onDestroyView clears those two photos, and onResume
 * records a view statistic.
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

import app.account2.UserPrefs;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

public class ScheduleFragment extends androidx.fragment.app.Fragment {
    /**
     * Set in onCreateView; onDestroyView relies on onCreateView having run.
     */
    private ImageView photo1;
    private ImageView photo2;

    @Override // androidx.fragment.app.i
    public void onDestroyView() {
        // Resource id 0 removes the current drawable before the view hierarchy is torn down.
        this.photo1.setImageResource(0);
        this.photo2.setImageResource(0);
        super.onDestroyView();
    }

    // records a view of this screen for the current user
    @Override // androidx.fragment.app.i
    public void onResume() {
        super.onResume();
        // getUserR is sent for a user logged in locally, and getUserD otherwise.
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8", loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "90");
    }

    @Override // androidx.fragment.app.i
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_salon, viewGroup, false);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.salon_header);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.header_image);
        imageView.setImageBitmap(LayoutUtils.scaleBitmapToFit(decodeResource, ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(), false));
        ((TextView) inflate.findViewById(R.id.header_name)).setText("Salón De La Fama");
        this.photo1 = (ImageView) inflate.findViewById(R.id.iv_salon_1);
        this.photo2 = (ImageView) inflate.findViewById(R.id.iv_salon_2);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.header_logo);
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), R.drawable.medium_logo);
        // Example: with sWidth 1080 the logo's target width is 1080 * 0.3 = 324.
        double intValue = ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue();
        Double.isNaN(intValue);
        imageView2.setImageBitmap(LayoutUtils.scaleBitmapToFit(decodeResource2, (float) (intValue * 0.3d), false));
        return inflate;
    }
}
