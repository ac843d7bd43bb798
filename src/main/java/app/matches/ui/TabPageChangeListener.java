/*
 * Keeps a PredictionsFragment's tab host in step with its view pager and styles the selected tab.
 * During scrolling, the tab host follows the pager's current item. On selection, the tab's arrow
 * is shown and its text and icon turn blue, with the text in bold. With resetAdapter, selecting
 * page 0 sets the pager adapter again.
 */
package app.matches.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;

import androidx.core.content.ContextCompat;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final PredictionsFragment owner;
    final boolean resetAdapter;

    TabPageChangeListener(PredictionsFragment owner, boolean resetAdapter) {
        this.owner = owner;
        this.resetAdapter = resetAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Follows the pager's current item rather than the position argument, which can be the
        // page to the left during a drag.
        int i = owner.viewPager.getCurrentItem();
        owner.tabHost.setCurrentTab(i);
    }

    @Override
    public void onPageSelected(int position) {
        // Each tab view must have at least three children, with the arrow, image and text found
        // under children 0, 1 and 2.
        ViewGroup vg = (ViewGroup) (owner.tabHost.getTabWidget()).getChildAt(position);
        TextView tv = (TextView) vg.getChildAt(2).findViewById(R.id.text);
        ImageView arrow = (ImageView) vg.getChildAt(0).findViewById(R.id.arrow);
        ImageView img = (ImageView) vg.getChildAt(1).findViewById(R.id.image);

        arrow.setVisibility(View.VISIBLE);
        tv.setTypeface((Typeface) MyApplication.getInstance().getValue("BariolBold"));
        tv.setTextColor(ContextCompat.getColor(owner.getContext(), R.color.main_color_blue));
        img.setColorFilter(ContextCompat.getColor(owner.getContext(), R.color.main_color_blue));

        // Calling setAdapter again makes the pager discard its current pages and rebuild them from
        // pagerAdapter.
        if (resetAdapter && position == 0) {
            owner.viewPager.setAdapter(owner.pagerAdapter);
        }
    }

}
