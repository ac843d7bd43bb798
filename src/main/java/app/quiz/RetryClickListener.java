package app.quiz;

import android.view.View;

/**
 * Handler that will be called when the retry button on the wrong answer result dialog is clicked
 */
class RetryClickListener implements View.OnClickListener
{
    final AnswerResultDialog owner;

    RetryClickListener(AnswerResultDialog retryDialog)
    {
        owner = retryDialog;
    }

    @Override
    public void onClick(View v)
    {
        // Restarts the quiz download first, then closes this dialog; the quiz activity stays open.
        owner.activity.startQuizDownload();
        owner.dialog.dismiss();
    }
}
