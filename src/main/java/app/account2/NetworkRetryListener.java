/*
 * Click handler for NoInternetDialog's retry image: it checks connectivity on each tap and reports
 * true or false to the dialog's callback.
 */
package app.account2;

import android.view.View;

class NetworkRetryListener implements android.view.View.OnClickListener {

    final NoInternetDialog dialog;

    NetworkRetryListener(NoInternetDialog noInternetDialog) {
        dialog = noInternetDialog;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkAvailable(dialog.context)) {
            dialog.callback.onResult(true);
        }else
        {
            dialog.callback.onResult(false);
        }

    }
}
