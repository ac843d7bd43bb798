package app.quiz;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

/**
 * Handler that will be called when the return button on the wrong answer result dialog is clicked
 */
class ReturnHomeClickListener implements View.OnClickListener
{
    final AnswerResultDialog owner;

    ReturnHomeClickListener(AnswerResultDialog retryDialog)
    {
        owner = retryDialog;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        // The quiz activity is finished before MainActivity starts, so Back from MainActivity does
        // not return to the quiz.
        owner.activity.finish();
        owner.activity.startActivity(intent);
    }
}
