/*
 * Keeps the pager's dot indicator in step with the page. On each scroll callback every radio
 * button gets the grey circle, and the one at the pager's current item gets the blue circle.
 */
package com.torsarel.municipal.ui.fragments.home_swipe;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.torsarel.municipal.R;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsHomeFragment homeFragment;

    NewsPageChangeListener(NewsHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageSelected(int position) {
        this.homeFragment.viewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentItem = this.homeFragment.viewPager.getCurrentItem();
        for (int index = 0; index < this.homeFragment.radioGroup.getChildCount(); index++) {
            ((RadioButton) this.homeFragment.radioGroup.getChildAt(index)).setButtonDrawable((int) R.drawable.grey_circle_swipe);
        }
        ((RadioButton) this.homeFragment.radioGroup.getChildAt(currentItem)).setButtonDrawable((int) R.drawable.blue_circle_swipe);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.homeFragment.viewPager.getCurrentItem();
    }
}
