/*
 * Builds a non-cancelable dialog from the no-data layout, filling its title, subtitle and retry
 * label in one typeface and two images scaled to fractions of the given width. Tapping the retry
 * image runs RetryClickListener, which spins the image, sets retrying and calls callback.onToggle.
 * Each show call builds a new Dialog, and dismiss closes only the latest one, doing nothing before
 * the first show.
 */
package app.account2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.DrawableIds;
import com.torsarel.municipal.R;
import app.resource.ViewIds;

public class NoDataDialog {

    Context context;
    int screenWidth;
    Dialog dialog;
    String noDataSubtitle;
    String noDataTitle;
    String retryText;
    Typeface typeface;
    public ImageView retryPicture;
    /**
     * Not set by the constructor; the owner must assign it before the retry image is tapped, as
     * RetryClickListener calls it without a null check.
     */
    public ToggleCallback callback;
    /**
     * Only RetryClickListener changes it, setting it true on a tap, so later taps do nothing until
     * something outside sets it back to false.
     */
    public boolean retrying;


    public NoDataDialog(Context ctx, Typeface tf, int maxWidth, String title, String subtitle, String buttonText) {
        dialog = null;
        callback = null;
        noDataTitle = "";
        retrying = false;
        context = ctx;
        typeface = tf;
        screenWidth = maxWidth;
        noDataSubtitle = subtitle;
        noDataTitle = title;
        retryText = buttonText;
    }

    public void show() {
        dialog = new Dialog(context, R.style.CustomDialogTheme);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, or
        // Android throws.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_data);
        ImageView dataPic = (ImageView)dialog.findViewById(ViewIds.data_picture);
        retryPicture = (ImageView)dialog.findViewById(ViewIds.retry_picture);
        TextView noData = (TextView)dialog.findViewById(ViewIds.no_data);
        TextView noDataSecond = (TextView)dialog.findViewById(ViewIds.no_data_second);
        TextView retry = (TextView)dialog.findViewById(ViewIds.retry);
        noData.setTypeface(typeface);
        noDataSecond.setTypeface(typeface);
        retry.setTypeface(typeface);
        noData.setText(noDataTitle);
        noDataSecond.setText(noDataSubtitle);
        retry.setText(retryText);
        // With screenWidth 1080 the data picture is scaled to fit 216 px and the retry picture to
        // fit 154 px (1080 / 7, rounded down); a failed scale yields null and leaves the image
        // empty.
        dataPic.setImageBitmap(AppUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.no_data), screenWidth / 5, false));
        retryPicture.setImageBitmap(AppUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.retry_x400), screenWidth / 7, false));
        retryPicture.setOnClickListener(new RetryClickListener(this));
        dialog.show();
    }

    public void dismiss() {
        if(dialog != null)
            dialog.dismiss();
    }

}
