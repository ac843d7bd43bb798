package app.quiz;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.ui.activities.MainActivity;

/**
 * Handler that will be called when the return button when the user is already participating
 * result dialog is clicked
 */
class AlreadyPlayedHomeClickListener implements View.OnClickListener
{
    final AnswerResultDialog owner;

    AlreadyPlayedHomeClickListener(AnswerResultDialog alreadyPlayedDialog)
    {
        this.owner = alreadyPlayedDialog;
    }

    @Override
    public void onClick(View view)
    {
        // The dialog is not dismissed here; only the owning activity is finished before
        // MainActivity starts.
        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.finish();
        owner.activity.startActivity(intent);
    }
}
