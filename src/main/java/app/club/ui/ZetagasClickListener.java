/*
 * Opens a fixed partner page when tapped. Like the other partner listeners, it uses LinkOpener on
 * API 24 and later and an in-app WebFragment on earlier versions. It relies on the click
 * animation, argument bundle, web fragment and fragment manager of its PartnersFragment.
 */
package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

class ZetagasClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    ZetagasClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getContext is read at click time, from the fragment's current host.
            new LinkOpener("https://grupozetagas.com.gt/", fragment.getContext());
        } else {
            fragment.linkArgs.putString("link", "https://grupozetagas.com.gt/");
            fragment.webFragment.setArguments(fragment.linkArgs);
            androidx.fragment.app.FragmentTransaction transaction =  fragment.fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.replace(R.id.fragment_main, fragment.webFragment);
            // Joining the back stack lets Back undo the replace.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
