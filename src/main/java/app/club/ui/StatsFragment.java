/*
 * Builds the chronicles screen. onCreateView inflates the layout and sets a header image sized
 * against the screen width, a fixed title, a logo sized against 35% of the width, and four photos
 * loaded with Glide. onResume records a view statistic each time the fragment comes to the
 * foreground. The screen width comes from the shared store under "sWidth" and must be stored there
 * as an Integer.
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

import com.bumptech.glide.Glide;

import app.account2.UserPrefs;

import campaign.stats.ImpressionStats;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

public class StatsFragment extends androidx.fragment.app.Fragment {
    // records a view of this screen for the current user
    @Override // androidx.fragment.app.i
    public void onResume() {
        super.onResume();
        // getUserR is sent for a user logged in locally, and getUserD otherwise.
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8", loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "110");
    }

    @Override // androidx.fragment.app.i
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_cronicasfragment, viewGroup, false);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.cronicas_top_img);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.header_image);
        // The header bitmap is passed the full screen width as its target.
        imageView.setImageBitmap(LayoutUtils.scaleBitmapToFit(decodeResource, ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(), false));
        ((TextView) inflate.findViewById(R.id.header_name)).setText("Crónicas");
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.header_logo);
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), R.drawable.medium_logo);
        // Example: with sWidth 1080 the logo's target width is 1080 * 0.35 = 378.
        double intValue = ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue();
        Double.isNaN(intValue);
        imageView2.setImageBitmap(LayoutUtils.scaleBitmapToFit(decodeResource2, (float) (intValue * 0.35d), false));
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.iv_crnoicas_1);
        ImageView imageView4 = (ImageView) inflate.findViewById(R.id.iv_crnoicas_2);
        ImageView imageView5 = (ImageView) inflate.findViewById(R.id.iv_crnoicas_3);
        ImageView imageView6 = (ImageView) inflate.findViewById(R.id.iv_crnoicas_4);
        // Glide loads each drawable id asynchronously, so the photos can appear after the view has
        // been returned.
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.cronicas_img1)).into(imageView3);
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.cronicas_img2)).into(imageView4);
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.cronicas_img3)).into(imageView5);
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.cronicas_img4)).into(imageView6);
        return inflate;
    }
}
