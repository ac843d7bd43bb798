/*
 * Shifts the given layout left by LayoutUtils.get25dpPixels pixels over 100 ms and holds it there;
 * this is the same offset as the 200 ms shift in ScheduleItemClickListener, only faster.
 */
package vellario.adapter;

import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.torsarel.municipal.util.LayoutUtils;

class SlideOutRetryRunnable implements Runnable {
    final VellaRioAdapter owner;
    final RelativeLayout layout;

    SlideOutRetryRunnable(VellaRioAdapter owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        TranslateAnimation animation2 = new TranslateAnimation(0.0f, (float) (-LayoutUtils.get25dpPixels(this.owner.context)), 0.0f, 0.0f);
        animation2.setDuration(100);
        animation2.setFillAfter(true);
        this.layout.startAnimation(animation2);
    }
}
