/*
 * Shows a non-cancelable popup with a remote top icon, a remote button image and a localized title
 * and body, then reports an access check through the BetCallback methods. show() must run first,
 * because it loads allLinks and assigns the views that the callbacks and listeners use. Until then
 * onAccepted, onRejected and onFinished do nothing. The button runs BetChecker.checkAccess with
 * this instance as the callback, and the close icon calls onFinished. onAccepted shows the loading
 * indicator and onRejected hides it.
 */
package app.bet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.StringSignature;

import app.data.model.AppTerm;
import app.data.model.LinksConfig;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.LinkedHashMap;

public class ProceedDialog implements BetCallback {

    private Dialog dialog = null;
    private TextView titleText;
    private TextView bodyText;
    LinksConfig allLinks;
    private ImageView closeButton;
    private RelativeLayout betButton;
    private AVLoadingIndicatorView loadingIndicator;
    Context context;
    /**
     * Banner container passed to BetChecker.checkAccess; assigned only in show().
     */
    RelativeLayout notificationLayout;
    /**
     * Fades from full opacity to 20%; ProceedClickListener plays it on the tapped view.
     */
    AlphaAnimation clickAnimation = new AlphaAnimation(1.0f, 0.2f);

    public ProceedDialog(Context context) {
        this.context = context;
    }

    @Override
    public void onAccepted() {
        setLoadingVisibility(View.VISIBLE);
    }

    public void setLoadingVisibility(int visibility) {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(visibility);
        }
    }

    @Override
    public void onRejected() {
        setLoadingVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        if (dialog != null) {
            dialog.dismiss();

        }
    }

    public void show() {
        // Read on every show() rather than in the constructor, so ProceedClickListener gets null
        // config if show() never ran.
        allLinks = (LinksConfig) MyApplication.getInstance().getValue("allLinks");

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.proceed_dialog2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        closeButton = (ImageView) dialog.findViewById(R.id.close_btn);
        betButton = (RelativeLayout) dialog.findViewById(R.id.btn_betcris);
        loadingIndicator = (AVLoadingIndicatorView) dialog.findViewById(R.id.animation);
        titleText = (TextView) dialog.findViewById(R.id.dialog_title);
        bodyText = (TextView) dialog.findViewById(R.id.tv_part_1);
        // INVISIBLE still reserves the indicator's layout space, while onRejected later uses GONE,
        // which does not.
        loadingIndicator.setVisibility(View.INVISIBLE);
        notificationLayout = (RelativeLayout) dialog.findViewById(R.id.rlSplashScreenMessageNotification);
        ImageView proceedPopUP = (ImageView) dialog.findViewById(R.id.ivPopupTopIcon);
        ImageView proceedButton = (ImageView) dialog.findViewById(R.id.ivSponsorButton);
        // The icon and button URLs get "?ts=" plus the popup timestamp, and the signature uses the
        // same timestamp, so a new timestamp bypasses the cached images; IMMEDIATE puts these
        // loads ahead of other pending Glide requests.
        DrawableTypeRequest img = Glide.with(context).load(allLinks.getPopupIconUrl() +"?ts="+allLinks.getPopupTimestamp());
        img.priority(Priority.IMMEDIATE);

        img.signature(new StringSignature(allLinks.getPopupTimestamp()));
        img.into(proceedPopUP);

        DrawableTypeRequest buttonProceed = Glide.with(context).load(allLinks.getPopupButtonUrl()+"?ts="+allLinks.getPopupTimestamp());
        buttonProceed.priority(Priority.IMMEDIATE);

        buttonProceed.signature(new StringSignature(allLinks.getPopupTimestamp()));
        buttonProceed.into(proceedButton);
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms");
        // A missing terms map leaves the layout's own texts; a missing key shows an empty title or
        // body.
        if (appTerms != null) {

            titleText.setText(appTerms.get("betDlg24Title") != null ? appTerms.get("betDlg24Title").getText() : "");
            bodyText.setText( appTerms.get("betDlg24Text") != null ? appTerms.get("betDlg24Text").getText() : "");

        }
        closeButton.setOnClickListener(new CloseClickListener2(this));
        betButton.setOnClickListener(new ProceedClickListener(this));


        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.gravity = Gravity.CENTER_VERTICAL;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 85% of the screen width, e.g. 1080 px gives 918 px.
        wmlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);


        dialog.show();
        // The attributes are applied to the window after show().
        dialog.getWindow().setAttributes(wmlp);

    }
}
