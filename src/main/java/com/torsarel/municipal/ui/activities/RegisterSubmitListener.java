/*
 * Submits RegisterSecondActivity's registration. With a network connection it runs a
 * RegistrationTask on the thread pool, reporting to activity.self. Without one it shows the
 * connection error dialog, gated by the activity's retryCount.
 */
package com.torsarel.municipal.ui.activities;

import android.os.AsyncTask;
import android.view.View;

import app.account2.UserPrefs;
import app.remote2.RegistrationTask;

import com.torsarel.municipal.util.ConnectionErrorHandler;
import com.torsarel.municipal.util.NetworkUtils;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterSecondActivity activity;

    RegisterSubmitListener(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable( activity.getBaseContext())) {
            RegistrationTask task = new RegistrationTask();
            task.listener = activity.self;
            // The task receives 14 arguments in this order: context, "8", the stored registration
            // fields, the four typed address fields, the selected country, the language, and an
            // empty string.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.getApplicationContext(),
                    "8", activity.registration.getEmail(), activity.registration.getPassword(), activity.registration.getLastName(), activity.registration.getFirstName(),
                    activity.registration.getNewsletter(), activity.cityText.getText().toString(), activity.addressOneText.getText().toString(), activity.addressTwoText.getText().toString(),
                    activity.provinceText.getText().toString(), activity.selectedCountry,
                    UserPrefs.getLang(activity.getApplicationContext()), "");
        } else if (activity.retryCount < 1) {
            // The count is raised before the dialog, so with retryCount starting below 1, only the
            // first offline click shows it. Later offline clicks do nothing unless something
            // lowers retryCount.
            activity.retryCount++;
            activity.loadingDialog = new ConnectionErrorHandler(activity);
            activity.loadingDialog.showErrorDialog();
        }
    }
}
