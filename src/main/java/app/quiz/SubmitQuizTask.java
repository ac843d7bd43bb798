/*
 * Runs the answer submission of an AnswerResultDialog off the UI thread. Back on the UI thread, it
 * shows an error banner in the dialog's notification layout unless the server replied with exactly
 * "OK".
 */
package app.quiz;

import android.os.AsyncTask;

import com.torsarel.municipal.models.storage.MyApplication;

import ui.notification.NotificationType;
import app.account2.AppUtils;

/**
 * Task used to call the method that will send the user answer, this is done so the web request does not block the UI
 */
class SubmitQuizTask extends AsyncTask<Void, Void, String> {

    final AnswerResultDialog owner;

    SubmitQuizTask(AnswerResultDialog correctDialog)
    {
        this.owner = correctDialog;
    }

    @Override
    protected String doInBackground(Void... voids) {

        String result = owner.sendQuizRequest();

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String message;

        // Any reply other than exactly "OK" counts as a failure, including the "Error" that
        // sendQuizRequest returns when the request fails.
        if (!result.equals("OK")) {

            message = owner.terms.get("basicErrorTxt") == null ? "Something is wrong, try again later..." : owner.terms
                    .get("basicErrorTxt").getText();

            // Banner height and text size come from values stored in the application. Unboxing a
            // missing value, or a value stored under another type, fails at these casts.
            AppUtils.showAdBanner(NotificationType.ERROR, owner.activity,
                    message, (long) MyApplication.getInstance().getValue(
                            "notificationHeight"), (int) MyApplication
                            .getInstance().getValue("textSizeNotification"),
                    owner.notificationLayout, 2000, 500);
        }

    }
}
