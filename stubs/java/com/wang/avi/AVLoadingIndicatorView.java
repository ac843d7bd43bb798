// Stand-in for com.wang.avi.AVLoadingIndicatorView (a loading-animation view no registry here
// serves): a plain View in a solid colour.
package com.wang.avi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Solid fill; the library animates an indicator.
        setBackgroundColor(Color.rgb(200, 30, 40));
    }
}
