package app.quiz;

import android.content.Intent;
import android.view.View;

import com.torsarel.municipal.ui.activities.GuestActivity;

/**
 * Handler to navigate to the Register screen when the register button is clicked
 */
class GuestRegisterClickListener implements View.OnClickListener
{
    final LoginRequiredDialog owner;

    GuestRegisterClickListener(LoginRequiredDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(owner.activity, GuestActivity.class);
        // The main activity is finished first, so backing out of GuestActivity does not return to
        // it.
        owner.activity.finish();
        owner.activity.startActivity(intent);
    }
}
