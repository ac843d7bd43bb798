package app.account2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.DrawableIds;
import com.torsarel.municipal.R;
import app.resource.ViewIds;

/**
 * Builds a non-cancelable dialog from the no-internet layout, filling its title, subtitle and
 * retry label in one typeface and a wifi and a retry image scaled to fractions of the given width.
 * Tapping the retry image runs NetworkRetryListener, which checks connectivity on every tap and
 * passes the result to callback.onResult. Each show call builds a new Dialog without closing an
 * earlier one, so dismiss closes only the latest.
 */
public class NoInternetDialog {

    Context context;
    int screenWidth;
    Dialog dialog;
    String extraText;
    String noInternetSubtitle;
    String noInternetTitle;
    String retryText;
    Typeface typeface;
    public ImageView retryPicture;
    /**
     * Must be set before the retry image is tapped; NetworkRetryListener calls onResult on it
     * without a null check and ignores the returned boolean.
     */
    public ResultCallback callback;
    public boolean retrying;

    public NoInternetDialog(Context ctx, int maxWidth, Typeface tf, String title, String subTitle, String buttonText, String extra) {
        dialog = null;
        callback = null;
        noInternetTitle = "";
        retrying = false;
        context = ctx;
        screenWidth = maxWidth;
        typeface = tf;
        noInternetTitle = title;
        noInternetSubtitle = subTitle;
        retryText = buttonText;
        extraText = extra;
    }

    public void dismiss() {
        if(dialog != null)
            dialog.dismiss();
    }

    public void show() {
        dialog = new Dialog(context, R.style.CustomDialogTheme);
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_internet);
        ImageView wifiPic = (ImageView)dialog.findViewById(ViewIds.wifi_picture);
        retryPicture = (ImageView)dialog.findViewById(ViewIds.retry_picture);
        TextView noInternet = (TextView)dialog.findViewById(ViewIds.no_internet);
        TextView noInternetSecond = (TextView)dialog.findViewById(ViewIds.no_internet_second);
        TextView retry = (TextView)dialog.findViewById(ViewIds.retry);
        retry.setTypeface(typeface);
        noInternet.setTypeface(typeface);
        noInternetSecond.setTypeface(typeface);
        noInternet.setText(noInternetTitle);
        noInternetSecond.setText(noInternetSubtitle);
        retry.setText(retryText);
        // With screenWidth 1080 the wifi picture is scaled to fit 216 px and the retry picture to
        // fit 154 px; scaleBitmap keeps the aspect ratio, so a 400 by 400 image becomes 216 by
        // 216.
        wifiPic.setImageBitmap(AppUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.wifi_x400), screenWidth / 5, false));
        retryPicture.setImageBitmap(AppUtils.scaleBitmap(BitmapFactory.decodeResource(context.getResources(), DrawableIds.retry_x400), screenWidth / 7, false));
        // The listener reads this dialog's context and callback when tapped, so both must still be
        // valid while the dialog is showing.
        retryPicture.setOnClickListener(new NetworkRetryListener(this));
        dialog.show();
    }

}
