/*
 * Opens a partner site on tap. The version check sends API 24 and up to LinkOpener. Older versions
 * store the address in PartnersFragment's arguments, attach them to its WebFragment and commit a
 * replace of fragment_main that Back can undo.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class TejadasClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    /**
     * Stores the fragment rather than copying its fields, so each click sees their current values.
     */
    TejadasClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://tejadasforever.com/", fragment.getContext());
        } else {
            // Overwrites any link left there by an earlier tap.
            fragment.linkArgs.putString("link", "https://tejadasforever.com/");
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction =  fragment.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
