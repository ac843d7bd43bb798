package app.quiz;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

/**
 * Handler that will be called when the return button on the correct answer result dialog is clicked
 */
class ContinueHomeClickListener implements View.OnClickListener {

    final AnswerResultDialog owner;

    ContinueHomeClickListener(AnswerResultDialog correctDialog) {
        this.owner = correctDialog;
    }

    @Override
    public void onClick(View v) {
        // Same navigation as the wrong-answer close button: the quiz activity is finished and
        // MainActivity opens in its place.
        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.finish();
        owner.activity.startActivity(intent);
    }

}
