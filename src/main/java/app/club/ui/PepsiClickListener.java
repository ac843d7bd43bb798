/*
 * Click handler for a partner tile that opens a fixed web address. It animates the tapped view
 * with the fragment's shared animation. It then uses LinkOpener on API 24 or newer, or shows
 * WebFragment in the main container on older devices.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class PepsiClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    PepsiClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        // The API level alone decides how the page opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://www.pepsiguate.com/", fragment.getContext());
        } else {
            // Uses the same "link" key and bundle as the other partner listeners.
            fragment.linkArgs.putString("link", "https://www.pepsiguate.com/");
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction =  fragment.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
