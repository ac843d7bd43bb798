/*
 * Handles taps on a schedule row. If the adapter has no fetch pending, it marks one as pending and
 * slides the row's layout left by LayoutUtils.get25dpPixels pixels. It then shows the row's
 * loading indicator and asks the adapter to fetch that schedule's gzip file, whose name is built
 * from the schedule count. ScheduleLoadTask clears the same pending flag when it finishes, so taps
 * made while a fetch is pending do nothing.
 */
package vellario.adapter;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import app.vellario.adapter.ScheduleItem;

import com.torsarel.municipal.util.LayoutUtils;
import com.wang.avi.AVLoadingIndicatorView;

class ScheduleItemClickListener implements View.OnClickListener {
    final VellaRioAdapter owner;
    final ScheduleItem scheduleItem;
    final AVLoadingIndicatorView loadingIndicator;
    final RelativeLayout layout;

    ScheduleItemClickListener(VellaRioAdapter owner, RelativeLayout relativeLayout, AVLoadingIndicatorView loadingIndicator, ScheduleItem scheduleItem) {
        this.owner = owner;
        this.layout = relativeLayout;
        this.loadingIndicator = loadingIndicator;
        this.scheduleItem = scheduleItem;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!this.owner.pending) {
                this.owner.pending = true;
                TranslateAnimation animation = new TranslateAnimation(0.0f, (float) (-LayoutUtils.get25dpPixels(this.owner.context)), 0.0f, 0.0f);
                animation.setDuration(200);
                // fillAfter keeps the row shifted after the 200 ms animation ends, until another
                // animation moves it back.
                animation.setFillAfter(true);
                this.layout.startAnimation(animation);
                this.loadingIndicator.setVisibility(View.VISIBLE);
                this.owner.fetchSchedule("https://www.app-backend.example/esports/content/schedule1/schedule_" + this.scheduleItem.getSchedule().getCount() + ".gz", this.scheduleItem, this.layout, this.loadingIndicator);
                this.owner.animating = true;
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
