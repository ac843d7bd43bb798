/*
 * Builds and shows the account dialog for MainActivity. show reads the terms and typeface from
 * MyApplication and the login state from UserPrefs once, then sets a greeting and a single action.
 * Tapping the action logs out when signed in, closes the dialog and hands over through openGuest.
 * logoutIfSessionInvalid and logout are static, so a session can be cleared without any dialog.
 */
package com.torsarel.municipal.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.facebook.login.LoginManager;
import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.MainActivity;

import java.util.LinkedHashMap;

import app.account2.UserPrefs;
import app.data.model.AppTerm;
import com.tordebex.pojo.MenuData;
import app.display.PrefsHelper;

/**
 * The account dialog opened from the drawer header. It greets the user as the header does; a
 * signed-in user can log out, a guest can go to the sign-in screen (GuestActivity). Both leave
 * MainActivity for GuestActivity.
 */
public class LogoutDialog {

    /**
     * Hosts the dialog, and is finished once the user leaves for GuestActivity.
     */
    private final MainActivity activity;
    private final MenuData menu;
    /**
     * Created in show and null until then, which dismiss allows for.
     */
    private Dialog dialog;

    /**
     * drawerOpen and fragmentManager describe MainActivity's state when the header was tapped;
     * the dialog itself needs neither. menu goes to GuestActivity as "wparser".
     */
    public LogoutDialog(MainActivity activity, boolean drawerOpen, MenuData menu, FragmentManager fragmentManager) {
        this.activity = activity;
        this.menu = menu;
    }

    public void show() {
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication
                .getInstance().getValue("appTerms");
        Typeface typeface = (Typeface) MyApplication.getInstance().getValue("BariolDefault");
        // Read once here and captured by the click listener, so the action matches the text shown
        // even if the login state changes while the dialog is open.
        final boolean loggedIn = UserPrefs.isLoggedInLocally(activity);

        String greeting;
        String action;
        if (loggedIn) {
            // E.g. the term text "Hello" and the stored name "Test User" give "Hello, Test User",
            // the greeting AccountsTest expects.
            greeting = (terms != null && terms.get("holaUser") != null ? terms.get("holaUser").getText() : "Hola")
                    + ", " + UserPrefs.getUserRName(activity);
            // The logout label comes from the string resources, not from the terms.
            action = activity.getString(R.string.logout);
        } else {
            greeting = terms != null && terms.get("holaGuest") != null ? terms.get("holaGuest").getText() : "Hola";
            action = terms != null && terms.get("loginTitle") != null ? terms.get("loginTitle").getText() : "Iniciar sesi\u00f3n";
        }

        dialog = new Dialog(activity);
        // Must run before setContentView, because Dialog accepts window features only before
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.logout_dialog);
        TextView greetingView = (TextView) dialog.findViewById(R.id.logout_greeting);
        TextView actionView = (TextView) dialog.findViewById(R.id.logout_action);
        greetingView.setText(greeting);
        actionView.setText(action);
        // Without the stored font, both views keep the layout's default typeface.
        if (typeface != null) {
            greetingView.setTypeface(typeface);
            actionView.setTypeface(typeface);
        }

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest skips logout, so the two paths differ only in the cleared account.
                if (loggedIn) {
                    logout(activity);
                }
                // Dismissed before the hand-over, so the dialog does not outlive the finishing
                // activity's window.
                dismiss();
                openGuest();
            }
        });

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A local login without a user id ("0", the value a logout leaves) is not a session: the
     * user is logged out, so the app treats them as a guest.
     */
    public static void logoutIfSessionInvalid(Context context) {
        if (UserPrefs.isLoggedInLocally(context)) {
            String userId = UserPrefs.getUserR(context);
            // Null, empty and "0" all count as no id; e.g. a stored id "0" with the local flag on
            // is logged out, which the last test in AccountsTest checks.
            if (userId == null || userId.equals("") || userId.equals("0")) {
                logout(context);
            }
        }
    }

    /**
     * Clears the signed-in user: user_r back to "0" and the name to "Guest" (through
     * setLoggedInLocally(false)), nickname, e-mail, the Facebook name, picture and flag, and the
     * Facebook session.
     */
    private static void logout(Context context) {
        UserPrefs.setLoggedInLocally(context, false);
        UserPrefs.setUserNickname(context, "");
        UserPrefs.setUserEmail(context, "");
        PrefsHelper.setLoggedWithFacebook(context, false);
        PrefsHelper.setUserName(context, "");
        PrefsHelper.setFacebookProfilePicture(context, "0");
        // Also ends the Facebook SDK login, so the next Facebook sign-in starts without the old
        // session.
        LoginManager.getInstance().logOut();
    }

    /**
     * Same hand-over as MainActivity.openGuestActivity (menu as "wparser", data reloaded there),
     * and MainActivity closes so back does not return to the old session.
     */
    private void openGuest() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("wparser", menu);
        // Set before the start, so GuestActivity finds the flag when it loads.
        MyApplication.getInstance().putValue("redownloadData", true);
        Intent intent = new Intent(activity, GuestActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
