/*
 * Handles clicks on the right tab button of MatchesFragment2. It styles the left button as
 * unselected and the right as selected, then calls showSecondTab, which skips the swap if that tab
 * is already shown. It relies on the buttons and context that onCreateView sets.
 */
package app.matches.ui;

import android.view.View;

import com.torsarel.municipal.R;

import androidx.core.content.ContextCompat;

class RightTabClickListener implements View.OnClickListener {

    final MatchesFragment2 matchesFragment;

    RightTabClickListener(MatchesFragment2 matchesFragment) {
        this.matchesFragment = matchesFragment;
    }

    @Override
    public void onClick(View v) {
        matchesFragment.leftButton.setBackground(ContextCompat.getDrawable(matchesFragment.context, R.drawable.left_button_white));
        matchesFragment.leftButton.setTextColor(ContextCompat.getColor(matchesFragment.context, R.color.main_color_black));
        matchesFragment.rightButton.setBackground(ContextCompat.getDrawable(matchesFragment.context, R.drawable.right_button_blue));
        matchesFragment.rightButton.setTextColor(ContextCompat.getColor(matchesFragment.context, R.color.main_color_white));
        matchesFragment.showSecondTab();
    }
}
