/*
 * Runs OneQuizActivity.postCheck on a background thread while the quiz layout is hidden and the
 * progress bar and loading text are shown. A "NO" result hands control to the activity's
 * startQuizCheck; a "YES" result shows an AnswerResultDialog with an empty string and hides the
 * progress views.
 */
package com.torsarel.municipal.ui.activities;

import android.os.AsyncTask;
import android.view.View;

import app.quiz.AnswerResultDialog;

class QuizStatusTask extends AsyncTask<Void, Void, String> {

    final OneQuizActivity activity;

    QuizStatusTask(OneQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return this.activity.postCheck();
    }

    @Override
    protected void onPostExecute(String result){

        super.onPostExecute(result);

        // Any other result leaves the progress bar and loading text visible.
        if(result.equals("NO")){

            this.activity.startQuizCheck();
        }
        else if(result.equals("YES")){

            this.activity.resultDialog = new AnswerResultDialog(this.activity.context, "");
            this.activity.resultDialog.show();

            this.activity.progressBar.setVisibility(View.INVISIBLE);
            this.activity.loadingText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPreExecute(){

        super.onPreExecute();

        this.activity.mainLayout.setVisibility(View.INVISIBLE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.loadingText.setVisibility(View.VISIBLE);
    }
}
