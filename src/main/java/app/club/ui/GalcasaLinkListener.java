/*
 * Plays PartnersFragment's fade on a tap, then opens a fixed link. On API 24 and above this goes
 * through LinkOpener. On older versions the link is put under "link" in the fragment's shared
 * bundle, and the fragment's shared WebFragment replaces the main container.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class GalcasaLinkListener implements View.OnClickListener {
    final PartnersFragment partnersFragment;

    GalcasaLinkListener(PartnersFragment partnersFragment) {
        this.partnersFragment = partnersFragment;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.partnersFragment.clickAnimation);

        // API 24+ hands the link to LinkOpener; older versions show it in WebFragment
        if (Build.VERSION.SDK_INT >= 24) {
            new LinkOpener("https://www.facebook.com/Galcasa.gt/",
                    this.partnersFragment.getContext());
        } else {
            // linkArgs, webFragment and fragmentManager are created in
            // PartnersFragment.onCreateView, so this branch relies on that method having run
            // first.
            partnersFragment.linkArgs.putString("link",
                    "https://www.facebook.com/Galcasa.gt/");
            partnersFragment.webFragment.setArguments(partnersFragment.linkArgs);

            FragmentTransaction transaction = partnersFragment.fragmentManager
                    .beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main,
                    partnersFragment.webFragment);
            transaction.addToBackStack(null);
            // The transaction slides the page in and joins the back stack, so Back returns to the
            // partner list.
            transaction.commit();
        }
    }
}
