/*
 * Mirrors the left toggle listener for the right button. With the network available, it clears the
 * fragment's connected flag, resets selectedTab, styles the left button white and the right one
 * blue, then loads ranking "1". Without network it shows the connection error instead.
 */
package app.matches.ui;

import android.view.View;

import com.torsarel.municipal.R;

import androidx.core.content.ContextCompat;
import com.torsarel.municipal.util.NetworkUtils;

class BetTypeRightClickListener implements View.OnClickListener {
    final RankingFragment fragment;
    BetTypeRightClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            // The left listener sets this to true, so the flag records which toggle was picked
            // last.
            fragment.connected = false;
            fragment.selectedTab = 0;
            fragment.leftButton.setBackground(ContextCompat.getDrawable(fragment.context, R.drawable.left_button_white));
            fragment.leftButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.main_color_black));
            fragment.rightButton.setBackground(ContextCompat.getDrawable(fragment.context, R.drawable.right_button_blue));
            fragment.rightButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.main_color_white));
            fragment.loadRanking("1",fragment.rootView);

        }else
            fragment.showConnectionError();
    }
}
