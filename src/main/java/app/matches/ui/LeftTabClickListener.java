/*
 * Handles clicks on the left tab button of MatchesFragment2. It styles the left button as selected
 * and the right as unselected, then calls showFirstTab, which does nothing if that tab is already
 * shown. It reads the fragment's buttons and context, so onCreateView must have set them first.
 */
package app.matches.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.torsarel.municipal.R;

import androidx.core.content.ContextCompat;

class LeftTabClickListener implements View.OnClickListener {

    final MatchesFragment2 matchesFragment;

    LeftTabClickListener(MatchesFragment2 matchesFragment) {
        this.matchesFragment = matchesFragment;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        matchesFragment.leftButton.setBackground(ContextCompat.getDrawable(matchesFragment.context, R.drawable.left_button));
        matchesFragment.leftButton.setTextColor(ContextCompat.getColor(matchesFragment.context, R.color.main_color_white));
        matchesFragment.rightButton.setBackground(ContextCompat.getDrawable(matchesFragment.context, R.drawable.right_button));
        matchesFragment.rightButton.setTextColor(ContextCompat.getColor(matchesFragment.context, R.color.main_color_black));
        matchesFragment.showFirstTab();
    }
}
