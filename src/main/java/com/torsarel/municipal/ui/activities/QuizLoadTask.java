/*
 * Loads a quiz on a background thread and then fills OneQuizActivity's question screen.
 * onPreExecute hides the main layout, doInBackground calls downloadQuizXml, and onPostExecute on
 * the UI thread reads the question from the application store, shows the texts of answers 0 to 3
 * in the four answer views, replaces the progress views with the main layout and attaches one
 * QuizOption listener per answer row. Those listeners reach the activity through this task and
 * exist only after an "OK" result.
 */
package com.torsarel.municipal.ui.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.torsarel.municipal.models.storage.MyApplication;

import app.quiz.Answer;

class QuizLoadTask extends AsyncTask<Void, Void, String> {

    final OneQuizActivity activity;

    QuizLoadTask(OneQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... arg0) {
        return this.activity.downloadQuizXml();
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        // Only "OK" and "Error" are handled; any other result leaves the main layout invisible and
        // shows no message.
        if (result.equals("OK")) {

            this.activity.presenter = MyApplication.getInstance().getStore();
            this.activity.questionText.setText(this.activity.presenter.getText());

            // The store must return at least four answers; index 0 to 3 go to answer views 1 to 4
            // and to rows second to fifth.
            this.activity.answerView1.setText(((Answer) this.activity.presenter.getAnswers().get(0)).getText());
            this.activity.answerView2.setText(((Answer) this.activity.presenter.getAnswers().get(1)).getText());
            this.activity.answerView3.setText(((Answer) this.activity.presenter.getAnswers().get(2)).getText());
            this.activity.answerView4.setText(((Answer) this.activity.presenter.getAnswers().get(3)).getText());
            
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.loadingText.setVisibility(View.GONE);
            this.activity.mainLayout.setVisibility(View.VISIBLE);
        
            this.activity.secondLayout.setOnClickListener(new QuizOption0ClickListener(this));
            this.activity.thirdLayout.setOnClickListener(new QuizOption1ClickListener(this));
            this.activity.fourthLayout.setOnClickListener(new QuizOption2ClickListener(this));
            this.activity.fifthLayout.setOnClickListener(new QuizOption3ClickListener(this));
        }
        else if(result.equals("Error")){

            Toast.makeText(this.activity.getApplicationContext(),
                    "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        this.activity.mainLayout.setVisibility(View.INVISIBLE);
    }
}
