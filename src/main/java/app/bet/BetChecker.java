/*
 * Decides from a link's access level and the stored user id whether the link may open. On success
 * it notifies the callback and starts fetching the link; otherwise it may show an error banner in
 * the given layout. Any exception inside the check is swallowed, so a failure just means nothing
 * happens.
 */
package app.bet;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.NetworkUtils;

import app.account2.AppUtils;
import app.account2.UserPrefs;
import app.data.model.AppTerm;
import app.data.model.LinksConfig;
import ui.notification.NotificationType;

import java.util.LinkedHashMap;

public class BetChecker  {

    public static void checkAccess(final Context context, LinksConfig link,
                                   RelativeLayout splashLayout, BetCallback callback) {
        try {
            boolean access = true;
            // Level "0" or empty passes, "1" needs a user id other than "0", and any other level
            // is refused without a message.
            if (!link.getAccessLevel().equals("0") && !link.getAccessLevel().isEmpty()) {
                if (link.getAccessLevel().equals("1")) {
                    // The banner text comes from the "fantasyRegTxt" term, or an English default
                    // when that term is missing.
                    if (UserPrefs.getUserR(context).equals("0")) {
                        String text;
                        access = false;
                        if (((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("fantasyRegTxt") == null) {
                            text = "You need to register first.";

                        } else {
                            text = ((AppTerm) ((LinkedHashMap<String, AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("fantasyRegTxt")).getText();

                        }
                        showLayoutError(splashLayout, text, context);
                    }
                } else {
                    access = false;
                }
            }

            // The callback receives onAccepted, onRejected and onFinished in that order before the
            // fetch starts; a null callback only skips these calls.
            if (access) {
                if (callback != null) {
                    callback.onAccepted();
                    callback.onRejected();
                    callback.onFinished();
                }

                NetworkUtils.startFetchLink(context, link);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing for a null layout. Otherwise it shows an error banner sized from the stored
     * notification height and text size, then hides the layout 2000 ms later. The Handler binds to
     * the calling thread's Looper, so the caller's thread needs one.
     */
    public static void showLayoutError(RelativeLayout layout, String msg, Context context) {
        if(layout != null) {
            layout.setVisibility(View.VISIBLE);
            AppUtils.showAdBanner(NotificationType.ERROR, context, msg,
                    ((Long)MyApplication.getInstance().getValue("notificationHeight")).longValue(),
                    ((Integer)MyApplication.getInstance().getValue("textSizeNotification")).intValue(), layout, 2000, 500);
            new Handler().postDelayed(new LayoutHideTask(layout), 2000L);
        }

    }



}
