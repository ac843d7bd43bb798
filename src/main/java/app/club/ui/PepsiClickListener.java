package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

/**
 * Opens one fixed partner link. Both branches repeat the same URL literal, so keep the two copies
 * in step.
 */
class PepsiClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    PepsiClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://www.pepsiguate.com/", fragment.n());
        } else {
            // linkArgs and webFragment are shared across partner listeners, so this replaces the
            // previous link.
            fragment.linkArgs.putString("link", "https://www.pepsiguate.com/");
            fragment.webFragment.m(fragment.linkArgs);
            androidx.fragment.app.G transaction =  fragment.fragmentManager.a();
            transaction.a(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.b(R.id.fragment_main, fragment.webFragment);
            transaction.a((String) null);
            transaction.a();
        }
    }
}
