/*
 * Tap handler for one partner logo: plays the shared click animation, then opens a fixed URL,
 * through LinkOpener from API 24 and through an in-app WebFragment transaction below that. All
 * state it touches belongs to the PartnersFragment passed in.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class ClaroClickListener implements View.OnClickListener {
    final PartnersFragment fragment;

    /**
     * Keeps the fragment so that each click reads its current shared fields.
     */
    ClaroClickListener(PartnersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://www.claro.com.gt/personas/", fragment.getContext());
        } else {
            // The bundle and web fragment are fields of PartnersFragment, so listeners built with
            // the same fragment share them and each click overwrites the previous link.
            fragment.linkArgs.putString("link", "https://www.claro.com.gt/personas/");
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction =  fragment.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
