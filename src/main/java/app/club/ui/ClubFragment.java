/*
 * Builds the static interviews screen. onCreateView inflates the layout and sets a header image
 * sized to the screen width, a title, and an intro text with part of it in bold. It then adds four
 * photos loaded with Glide and a logo sized against 40% of the screen width. onResume records a
 * view statistic each time the fragment comes to the foreground. The screen width is read from
 * MyApplication's shared store under "sWidth" and must be stored there as an Integer.
 */
package app.club.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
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

public class ClubFragment extends androidx.fragment.app.Fragment {
    // records a view of this screen for the current user
    @Override // androidx.fragment.app.i
    public void onResume() {
        super.onResume();
        // The identifier sent is getUserR for a user logged in locally and getUserD otherwise.
        boolean loggedIn = UserPrefs.isLoggedInLocally(getContext());
        ImpressionStats.recordUserStat(getContext(), "8", loggedIn ? UserPrefs.getUserR(getContext()) : UserPrefs.getUserD(getContext()), "120");
    }

    @Override // androidx.fragment.app.i
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_entervistas, viewGroup, false);
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.partners_header);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.header_image);
        // The header bitmap is passed the full screen width as its target.
        imageView.setImageBitmap(LayoutUtils.scaleBitmapToFit(decodeResource, ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue(), false));
        TextView textView = (TextView) inflate.findViewById(R.id.header_name);
        TextView textView2 = (TextView) inflate.findViewById(R.id.entervistas_text1);
        textView.setText("Entrevistas");
        String text = getString(R.string.entervistas_text1);
        // StyleSpan(1) is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the end index 25
        // is exclusive, so 13 characters are bolded, and setSpan throws if the string resource is
        // shorter than 25 characters.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // bold span over characters 12..25 of the intro text
        spannableStringBuilder.setSpan(new StyleSpan(1), 12, 25, 33);
        textView2.setText(spannableStringBuilder);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_1);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.iv_2);
        ImageView imageView4 = (ImageView) inflate.findViewById(R.id.iv_3);
        ImageView imageView5 = (ImageView) inflate.findViewById(R.id.iv_4);
        // Glide treats an Integer as a drawable resource id and loads it asynchronously into the
        // target view.
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.entrevitas_iv_1)).into(imageView2);
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.entervitas_img2)).into(imageView3);
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.entervitas_img3)).into(imageView4);
        Glide.with(getContext()).load(Integer.valueOf((int) R.drawable.entervistas_img4)).into(imageView5);
        ImageView imageView6 = (ImageView) inflate.findViewById(R.id.header_logo);
        Bitmap decodeResource2 = BitmapFactory.decodeResource(getResources(), R.drawable.medium_logo);
        // Example: with sWidth 1080 the logo's target width is 1080 * 0.4 = 432.
        double intValue = ((Integer) MyApplication.getInstance().getValue("sWidth")).intValue();
        Double.isNaN(intValue);
        imageView6.setImageBitmap(LayoutUtils.scaleBitmapToFit(decodeResource2, (float) (intValue * 0.4d), false));
        return inflate;
    }
}
