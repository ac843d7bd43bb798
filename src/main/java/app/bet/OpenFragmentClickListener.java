/*
 * Fades the tapped view and finishes the confirmation dialog. Online, it then opens a new
 * PredictionsFragment in the main container; offline, it asks the MainActivity to show its network
 * error.
 */
package app.bet;

import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.FragmentTransaction;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.ui.activities.MainActivity;
import com.torsarel.municipal.util.FragmentBackStackUtils;
import com.torsarel.municipal.util.NetworkUtils;

import app.data.model.AppTerm;
import app.matches.ui.PredictionsFragment;

import java.util.LinkedHashMap;

class OpenFragmentClickListener implements View.OnClickListener {
    final BetConfirmDialog owner;

    OpenFragmentClickListener(BetConfirmDialog owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        AlphaAnimation animation = new AlphaAnimation(1.0F, 0.2F);
        v.startAnimation(animation);
        owner.onFinished();
        // The offline path casts owner.context to MainActivity, so the owner must be built with
        // one.
        if(NetworkUtils.isNetworkAvailable(owner.context)) {
            FragmentBackStackUtils.clearUnnamedBackStack(owner.fragmentManager);
            // Stored on the owner, replacing any fragment it held.
            owner.fragment = new PredictionsFragment();
            FragmentTransaction transaction = owner.fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_main, owner.fragment);
            // Added to the back stack with a null name, so back returns to the screen it replaced.
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            if(((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("networkProblem") != null) {
                ((AppTerm)((LinkedHashMap)MyApplication.getInstance().getValue("appTerms")).get("networkProblem")).getText();
            }

            ((MainActivity)owner.context).showNetworkError();
        }

    }
}
