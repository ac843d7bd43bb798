/*
 * Reacts to a tap on a partner logo by fading it through PartnersFragment's shared animation and
 * opening a fixed link. API 24 and above hand the link to LinkOpener. Older versions reuse the
 * fragment's WebFragment and argument bundle and push that page into the main container.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class HerbalifeLinkListener implements View.OnClickListener {
    final PartnersFragment partnersFragment;

    HerbalifeLinkListener(PartnersFragment partnersFragment) {
        this.partnersFragment = partnersFragment;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(this.partnersFragment.clickAnimation);

        // API 24+ hands the link to LinkOpener; older versions show it in WebFragment
        if (Build.VERSION.SDK_INT >= 24) {
            new LinkOpener("https://www.herbalife.com.gt/", this.partnersFragment
                    .getContext());
        } else {
            // The "link" entry overwrites whatever another listener last stored in the same shared
            // bundle before the bundle is set as arguments.
            partnersFragment.linkArgs
                    .putString("link", "https://www.herbalife.com.gt/");
            partnersFragment.webFragment.setArguments(partnersFragment.linkArgs);

            FragmentTransaction transaction = partnersFragment.fragmentManager
                    .beginTransaction();
            // Set before replace so the slide applies to it; addToBackStack lets Back return here.
            transaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main,
                    partnersFragment.webFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
