/*
 * Reacts only to page selection; both scroll callbacks are left empty.
 */
package app.matches.ui;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.torsarel.municipal.R;

/**
 * Keeps the tutorial's indicator on the shown page: button i is checked and drawn orange, the
 * others grey.
 */
class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
    final TutorialDialogFragment dialog;

    TutorialPageChangeListener(TutorialDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // check takes a view id, so this relies on the radio buttons having ids 0 to count minus
        // one, matching the page indexes.
        dialog.radioGroup.check(position);
        // Every child is redrawn, so going back a page also turns the previous dot grey again.
        for (int i = 0; i < dialog.radioGroup.getChildCount(); i++) {
            ((RadioButton) dialog.radioGroup.getChildAt(i)).setButtonDrawable(i == position ? R.drawable.orange_circle_swipe : R.drawable.grey_circle_swipe);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
