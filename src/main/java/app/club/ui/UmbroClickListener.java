/*
 * Makes a partner logo open its web page. API 24 and newer go through LinkOpener. Older versions
 * go through an animated fragment transaction, added to the back stack, that shows
 * PartnersFragment's WebFragment.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class UmbroClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    UmbroClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Plays before either branch, so the tap feedback is the same on all versions.
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://umbro.es/", fragment.getContext());
        } else {
            fragment.linkArgs.putString("link", "https://umbro.es/");
            // WebFragment must get the arguments before the commit, since it reads "link" when
            // creating its view.
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction =  fragment.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
