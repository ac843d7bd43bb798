/*
 * Handles taps on the icon in CentroDeportivoFragment by playing that fragment's fade and then
 * opening a fixed link. On API 24 and above the link goes to LinkOpener. Below that, it builds a
 * new WebFragment with the link in its arguments, stores it in the fragment's fields and swaps it
 * into the main container with a slide animation.
 */
package app.club.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class CentroFacebookListener implements View.OnClickListener {
    final CentroDeportivoFragment centroFragment;

    CentroFacebookListener(CentroDeportivoFragment centroFragment) {
        this.centroFragment = centroFragment;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.centroFragment.clickAnimation);

        // API 24+ hands the link to LinkOpener; older versions show it in WebFragment
        if (Build.VERSION.SDK_INT >= 24) {
            // The LinkOpener instance is not kept, so whatever it does happens in its constructor.
            new LinkOpener("https://www.facebook.com/ExampleVenue/",
                    this.centroFragment.getContext());
        } else {
            centroFragment.webFragment = new WebFragment();
            centroFragment.fragmentManager = centroFragment.getFragmentManager();
            centroFragment.linkArgs = new Bundle();
            centroFragment.linkArgs.putString("link",
                    "https://www.facebook.com/ExampleVenue/");
            centroFragment.webFragment.setArguments(centroFragment.linkArgs);

            FragmentTransaction transaction = centroFragment.fragmentManager
                    .beginTransaction();
            // Custom animations apply only to operations added after this call, so it must come
            // before replace.
            transaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main,
                    centroFragment.webFragment);
            // Adding to the back stack lets Back bring the previous fragment back.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
