/*
 * A Runnable that moves the given layout from its place to 25 dp left over 100 ms. fillAfter keeps
 * it there until an animation such as SlideLeftIn brings it back.
 */
package app.vellario.adapter;

import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.torsarel.municipal.util.LayoutUtils;

class SlideLeftOut implements Runnable {
    final VellaRioAdapter adapter;

    final RelativeLayout convertView;

    SlideLeftOut(VellaRioAdapter vellaRioAdapter, RelativeLayout relativeLayout) {
        this.adapter = vellaRioAdapter;
        this.convertView = relativeLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        // x starts at 0 and ends at minus get25dpPixels, using pixels computed from the adapter's
        // context; y stays fixed.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -LayoutUtils.get25dpPixels(this.adapter.context), 0.0f, 0.0f);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        this.convertView.startAnimation(translateAnimation);
    }
}
