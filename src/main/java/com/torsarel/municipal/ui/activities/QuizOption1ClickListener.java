/*
 * Fades the tapped second answer row and reports whether answer 1 is right, reaching
 * OneQuizActivity through the QuizLoadTask that attached this listener.
 */
package com.torsarel.municipal.ui.activities;

import android.view.View;

import app.quiz.Answer;
import app.quiz.AnswerResultDialog;

class QuizOption1ClickListener implements View.OnClickListener {

    final QuizLoadTask loader;

    QuizOption1ClickListener(QuizLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(this.loader.activity.fadeAnimation);

        // The correct flag is compared as a string: "1" or "0" hides the quiz layout and shows an
        // AnswerResultDialog given that same string, and any other value leaves the screen
        // unchanged.
        if (((Answer) this.loader.activity.presenter.getAnswers().get(1)).getCorrect().equals("1")) {

            this.loader.activity.mainLayout.setVisibility(View.INVISIBLE);
            this.loader.activity.resultDialog = new AnswerResultDialog(this.loader.activity.context, "1");
            this.loader.activity.resultDialog.show();
        } else if (((Answer) this.loader.activity.presenter.getAnswers().get(1)).getCorrect().equals("0")) {

            this.loader.activity.mainLayout.setVisibility(View.INVISIBLE);
            this.loader.activity.resultDialog = new AnswerResultDialog(this.loader.activity.context, "0");
            this.loader.activity.resultDialog.show();
        }
    }
}
