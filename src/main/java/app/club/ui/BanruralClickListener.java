/*
 * Opens a fixed partner web page when its view is tapped: on API 24 and later through LinkOpener,
 * and on older versions inside the app's WebFragment. It reads the click animation, argument
 * bundle, web fragment and fragment manager from the PartnersFragment it was built with.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class BanruralClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    BanruralClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        // Below API 24 the page is shown in the app instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://www.banrural.com.gt/banruralc/default.aspx", fragment.getContext());
        } else {
            // WebFragment reads the URL back from this "link" key in its onCreateView.
            fragment.linkArgs.putString("link", "https://www.banrural.com.gt/banruralc/default.aspx");
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction =  fragment.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            // Back pops this entry and restores what fragment_main showed before.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
