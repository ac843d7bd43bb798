/*
 * Shows a message dialog that cannot be cancelled over the screen stored in MyApplication, with
 * the "serverIssue" term or a Spanish fallback, and keeps that dialog so dismiss can close it
 * later.
 */
package com.torsarel.municipal.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.LinkedHashMap;

import app.data.model.AppTerm;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.models.storage.StorageKeys;

/**
 * The "app unavailable" dialog StartupTask and SplashActivity (which called it ProgressHelper)
 * show when the feed locks the app (maintenance on or this version no longer active). It opens over the screen stored as vProtectContext and cannot
 * be cancelled. One instance is kept under vProtectObject, so a later load can dismiss it.
 */
public class ProtectDialog {

    /**
     * Only the latest dialog is held; show dismisses it before creating another, so one object
     * never stacks two dialogs.
     */
    private AlertDialog dialog;

    /**
     * Shows the dialog over the current screen; does nothing without a live screen. A dialog
     * this object showed before is replaced.
     */
    public void show() {
        Context context = (Context) MyApplication.getInstance().getValue(StorageKeys.vProtectContext);
        // The context is read on every call, so the dialog opens over whichever screen was stored
        // last; a finishing activity is skipped because its window is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismiss();
        LinkedHashMap<String, AppTerm> terms = (LinkedHashMap<String, AppTerm>) MyApplication
                .getInstance().getValue("appTerms");
        String message = terms != null && terms.get("serverIssue") != null
                ? terms.get("serverIssue").getText()
                : "La aplicaci\u00f3n no est\u00e1 disponible en este momento. Por favor intente m\u00e1s tarde.";
        // No buttons and not cancellable: back does not close it, so only dismiss or the screen
        // going away removes it.
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
