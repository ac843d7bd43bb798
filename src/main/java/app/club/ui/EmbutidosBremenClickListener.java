package app.club.ui;

import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;
import com.torsarel.municipal.util.LinkOpener;

/**
 * Opens one fixed partner page. On API 24 (N) and later it uses LinkOpener, and older versions use
 * the shared web fragment.
 */
class EmbutidosBremenClickListener implements View.OnClickListener{
    final PartnersFragment fragment;
    EmbutidosBremenClickListener(PartnersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(fragment.clickAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            new LinkOpener("https://www.facebook.com/EmbutidosBremen/", fragment.n());
        } else {
            // linkArgs is shared by all partner listeners, so this replaces the link from any
            // earlier tap.
            fragment.linkArgs.putString("link", "https://www.facebook.com/EmbutidosBremen/");
            fragment.webFragment.m(fragment.linkArgs);
            androidx.fragment.app.G transaction =  fragment.fragmentManager.a();
            transaction.a(R.anim.enter_from_right, R.anim.exit_to_left);
            transaction.b(R.id.fragment_main, fragment.webFragment);
            transaction.a((String) null);
            transaction.a();
        }
    }
}
