/*
 * Shows the offline dialog over an account screen and acts as that dialog's ResultCallback.
 * showErrorDialog builds the dialog from the terms, typeface and width stored in MyApplication and
 * registers this object as its callback. The dialog later calls onResult with the connection
 * state. On a connected result the handler closes the dialog, resets the screen's retry counter
 * and restarts that screen's data load, choosing the screen by its class. The dialog field holds
 * only the last dialog shown, so onResult must follow a showErrorDialog call.
 */
package com.torsarel.municipal.util;

import android.app.Activity;
import android.graphics.Typeface;

import java.util.LinkedHashMap;

import app.account2.NoInternetDialog;
import app.account2.ResultCallback;
import app.data.model.AppTerm;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.GuestActivity;
import com.torsarel.municipal.ui.activities.LoginActivity;
import com.torsarel.municipal.ui.activities.PasswordRecoveryActivity;
import com.torsarel.municipal.ui.activities.RegisterFirstActivity;

/**
 * The offline dialog of the account screens (NoInternetDialog). Its retry does nothing while
 * still offline. Once online it closes the dialog, lets the screen show the dialog again on a
 * later failure (the screen's counter goes back to 0) and runs the reload that failed: the
 * StartupTask of GuestActivity, LoginActivity, PasswordRecoveryActivity and
 * RegisterFirstActivity. On other screens (registration step 2) the user repeats the action.
 */
public class ConnectionErrorHandler implements ResultCallback {

    /**
     * The screen the dialog opens over, and the screen whose counter and reload onResult drives.
     */
    private final Activity activity;
    /**
     * Set by showErrorDialog; onResult dismisses this instance.
     */
    private NoInternetDialog dialog;

    public ConnectionErrorHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Texts from the terms noInternet1, noInternet2, retryTxt and quitTxt, or the Spanish texts
     * SplashActivity uses when they are missing.
     */
    public void showErrorDialog() {
        // A finishing screen cannot host a dialog, so nothing is shown and the dialog field keeps
        // its old value.
        if (activity.isFinishing()) {
            return;
        }
        MyApplication app = MyApplication.getInstance();
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) app.getValue("appTerms");
        Typeface typeface = (Typeface) app.getValue("BariolDefault");
        int width = (Integer) app.getValue("sWidth");
        // All four terms must exist; if any one is missing, every text falls back, so the dialog
        // never mixes stored and built-in texts.
        if (terms != null && terms.get("noInternet1") != null && terms.get("noInternet2") != null
                && terms.get("retryTxt") != null && terms.get("quitTxt") != null) {
            dialog = new NoInternetDialog(activity, width, typeface, terms.get("noInternet1").getText(),
                    terms.get("noInternet2").getText(), terms.get("retryTxt").getText(),
                    terms.get("quitTxt").getText());
        } else {
            dialog = new NoInternetDialog(activity, width, typeface, "Sin conexi\u00f3n a internet",
                    "Disculpe, no es posible contectarse a internet.\nChequee su conexi\u00f3n.",
                    " Intente nuevamente. ", "Salir.");
        }
        // Set before show, so a tap on retry reaches onResult.
        dialog.callback = this;
        dialog.show();
    }

    @Override
    public boolean onResult(boolean connected) {
        if (!connected) {
            return false;
        }
        // Dismissed before the reload, so a new failure during the reload can open a fresh dialog.
        dialog.dismiss();
        if (activity instanceof GuestActivity) {
            ((GuestActivity) activity).setAttempts(0);
            // GuestActivity's reload is its onToggle: StartupTask through the presenter.
            ((GuestActivity) activity).onToggle(true);
        } else if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).setAttempts(0);
            // The failed reload cleared the flag it runs on.
            MyApplication.getInstance().putValue("redownloadData", true);
            ((LoginActivity) activity).reloadData();
        } else if (activity instanceof PasswordRecoveryActivity) {
            ((PasswordRecoveryActivity) activity).setRetryCount(0);
            MyApplication.getInstance().putValue("redownloadData", true);
            ((PasswordRecoveryActivity) activity).reloadData();
        } else if (activity instanceof RegisterFirstActivity) {
            ((RegisterFirstActivity) activity).setRetryCount(0);
            MyApplication.getInstance().putValue("redownloadData", true);
            ((RegisterFirstActivity) activity).refreshDataIfNeeded();
        }
        return false;
    }
}
