/*
 * Handles the my-bets button of BetNoConfirmDialog. It fades the tapped view and closes the
 * dialog. With a network available, it replaces the main fragment container with a new
 * PredictionsFragment; without one, it asks MainActivity to show its network error.
 */
package app.bet;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.FragmentTransaction;

import app.data.model.AppTerm;
import app.matches.ui.PredictionsFragment;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.FragmentBackStackUtils;
import com.torsarel.municipal.util.NetworkUtils;

import java.util.LinkedHashMap;

class MyBetsClickListener implements View.OnClickListener {
    private final BetNoConfirmDialog owner;

    MyBetsClickListener(BetNoConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View w) {
        w.startAnimation(new AlphaAnimation(1.0f, 0.2f));
        owner.dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            // FragmentBackStackUtils trims the back stack before the replacement is pushed as one
            // unnamed entry.
            FragmentBackStackUtils.clearUnnamedBackStack(owner.fragmentManager);
            owner.fragment = new PredictionsFragment();
            FragmentTransaction ft = owner.fragmentManager.beginTransaction();
            ft.replace(R.id.fragment_main, owner.fragment);
            ft.addToBackStack(null);
            ft.commit();
        } else {
            if (((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("networkProblem") != null)
                ((LinkedHashMap<String,AppTerm>) MyApplication.getInstance().getValue("appTerms")).get("networkProblem").getText();
            ((MainActivity) owner.context).showNetworkError();
        }
    }
}
