package app.vellario.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;

class ShowLayoutListener extends c_2 {

    final VellaRioFragment2 outer;
    final RelativeLayout layout;

    ShowLayoutListener(VellaRioFragment2 outer, RelativeLayout layout) {
        this.outer = outer;
        this.layout = layout;
    }

    @Override
    public void L() {
        super.L();
        // Makes the layout visible only when this callback runs.
        layout.setVisibility(View.VISIBLE);
    }
}
