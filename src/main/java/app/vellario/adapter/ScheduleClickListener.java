/*
 * A click handler for a schedule row. It records the chosen row index and then, unless a load is
 * already running, slides the row left, shows the spinner and asks the adapter to fetch that
 * schedule's gzip file. The adapter's pendingLoad flag is shared state: it is set here and cleared
 * by ScheduleLoadTask in onPostExecute, so only one fetch runs at a time.
 */
package app.vellario.adapter;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.torsarel.municipal.util.LayoutUtils;
import com.wang.avi.AVLoadingIndicatorView;

class ScheduleClickListener implements View.OnClickListener {
    final VellaRioAdapter adapter;

    final int index;

    final AVLoadingIndicatorView loadingView;

    final RelativeLayout notSlidedRelativeLayout;

    final ScheduleItem schedule;

    final View view;

    ScheduleClickListener(VellaRioAdapter vellaRioAdapter, int index, RelativeLayout notSlidedRelativeLayout, AVLoadingIndicatorView loadingView, ScheduleItem schedule, View view) {
        this.adapter = vellaRioAdapter;
        this.index = index;
        this.notSlidedRelativeLayout = notSlidedRelativeLayout;
        this.loadingView = loadingView;
        this.schedule = schedule;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This is stored before the guard, so the index is recorded even when the tap is ignored.
        this.adapter.app.putValue("livescoreOrRankingsFirstScreen", Integer.valueOf(this.index));
        try {
            // Taps that arrive while a fetch is still in flight do nothing beyond recording the
            // index.
            if (this.adapter.pendingLoad) {
                return;
            }
            this.adapter.pendingLoad = true;
            // The animation moves x from 0 to minus the default padding over 200 ms, and fillAfter
            // keeps the row shifted until another animation moves it.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -LayoutUtils.getDefaultPadding(this.adapter.context), 0.0f, 0.0f);
            translateAnimation.setDuration(200L);
            translateAnimation.setFillAfter(true);
            this.notSlidedRelativeLayout.startAnimation(translateAnimation);
            this.loadingView.setVisibility(View.VISIBLE);
            // The file name comes from the item's count; for example, a count of 3 requests
            // schedule_3.gz.
            this.adapter.loadSchedule("https://www.sportsfeed.example/esports/content/schedule1/schedule_" + this.schedule.getSchedule().getCount() + ".gz", this.schedule, this.notSlidedRelativeLayout, this.loadingView, this.view);
            // This is only reached when every step above completed without an exception.
            this.adapter.animating = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
