/*
 * Applies the same slide-out as SlideLeftOut to a row's notSlidedRelativeLayout: from 0 to 25 dp
 * left over 100 ms, holding the shifted position afterwards.
 */
package app.vellario.adapter;

import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.torsarel.municipal.util.LayoutUtils;

class SlideLeftOutAlt implements Runnable {
    final VellaRioAdapter adapter;

    final RelativeLayout notSlidedRelativeLayout;

    SlideLeftOutAlt(VellaRioAdapter vellaRioAdapter, RelativeLayout relativeLayout) {
        this.adapter = vellaRioAdapter;
        this.notSlidedRelativeLayout = relativeLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Because fillAfter is true, the layout stays 25 dp to the left once the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -LayoutUtils.get25dpPixels(this.adapter.context), 0.0f, 0.0f);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        this.notSlidedRelativeLayout.startAnimation(translateAnimation);
    }
}
