/*
 * Opens a fixed partner URL on tap. From API 24 the URL and context go to LinkOpener. On earlier
 * versions the URL goes into PartnersFragment's argument bundle, which is set on its WebFragment
 * before that fragment replaces the main container.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class LucalzaClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    /**
     * Package-private, so it can only be built inside this package, with the owning
     * PartnersFragment.
     */
    LucalzaClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://lucalza.com/grupo-lucalza-gt/", fragment.getContext());
        } else {
            fragment.linkArgs.putString("link", "https://lucalza.com/grupo-lucalza-gt/");
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction =  fragment.fragmentManager.beginTransaction();
            // setArguments comes before the transaction so the arguments are in place when
            // WebFragment creates its view.
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
