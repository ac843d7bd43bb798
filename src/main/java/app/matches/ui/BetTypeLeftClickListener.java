/*
 * Reacts to a tap on the left toggle of the ranking screen. If the network is reachable, it flags
 * the fragment's left option, resets selectedTab, swaps both buttons to the left-selected
 * drawables and colors, and asks the fragment to load ranking "0". Otherwise it only calls
 * showConnectionError. It keeps no state beyond the fragment reference and writes straight into
 * the fragment's fields.
 */
package app.matches.ui;

import android.annotation.TargetApi;
import android.view.View;

import com.torsarel.municipal.R;

import androidx.core.content.ContextCompat;
import com.torsarel.municipal.util.NetworkUtils;

class BetTypeLeftClickListener implements View.OnClickListener {
    final RankingFragment fragment;
    BetTypeLeftClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(16)
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            fragment.connected = true;
            fragment.selectedTab = 0;
            fragment.leftButton.setBackground(ContextCompat.getDrawable(fragment.context, R.drawable.left_button));
            fragment.leftButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.main_color_white));
            fragment.rightButton.setBackground(ContextCompat.getDrawable(fragment.context, R.drawable.right_button));
            fragment.rightButton.setTextColor(ContextCompat.getColor(fragment.context, R.color.main_color_black));
            fragment.loadRanking("0",fragment.rootView);
        }else
            fragment.showConnectionError();
    }
}
