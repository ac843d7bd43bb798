/*
 * Tap handler that opens one fixed partner URL after playing the click animation. Below API 24 it
 * shows PartnersFragment's WebFragment in the app, with the URL as its "link" argument. On newer
 * versions it hands the URL to LinkOpener with the fragment's context.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class TodoEnSaludClickListener implements View.OnClickListener {
    final PartnersFragment fragment;

    TodoEnSaludClickListener(PartnersFragment fragment){
        this.fragment =fragment;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The LinkOpener instance is not kept; creating it is the whole call.
            new LinkOpener("https://todoensalud.com.gt/", fragment.getContext());
        } else {
            fragment.linkArgs.putString("link", "https://todoensalud.com.gt/");
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            // Replaces whatever fragment currently fills fragment_main.
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
