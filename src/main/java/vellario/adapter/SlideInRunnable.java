/*
 * Moves the given layout from a left shift of LayoutUtils.get25dpPixels pixels back to its
 * original x over 100 ms, with fillAfter so it stays in place afterward.
 */
package vellario.adapter;

import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.torsarel.municipal.util.LayoutUtils;

class SlideInRunnable implements Runnable {
    final VellaRioAdapter owner;
    final RelativeLayout layout;

    SlideInRunnable(VellaRioAdapter owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        TranslateAnimation animation2 = new TranslateAnimation((float) (-LayoutUtils.get25dpPixels(this.owner.context)), 0.0f, 0.0f, 0.0f);
        animation2.setDuration(100);
        animation2.setFillAfter(true);
        this.layout.startAnimation(animation2);
    }
}
