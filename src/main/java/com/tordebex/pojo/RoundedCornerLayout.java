package com.tordebex.pojo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips its children to a rectangle with rounded corners of a fixed 15 dp radius.
 */
public class RoundedCornerLayout extends FrameLayout {

    private float cornerRadius;

    public RoundedCornerLayout(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * The radius never changes: attrs and defStyleAttr are accepted but not read. The software
     * layer makes all drawing go through a bitmap canvas, where path clipping applies.
     */
    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        // Corner radius of 15 dp, converted to pixels
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                15, // dp
                context.getResources().getDisplayMetrics()
        );

        // Draw in a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Only children are clipped. View.draw paints the background before calling dispatchDraw, so
     * the background keeps square corners.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Save the canvas state
        int save = canvas.save();

        // Create a rounded rect path for clipping
        Path path = new Path();
        // The rect is sized from the canvas rather than from getWidth() and getHeight().
        RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // Using the same radius on x and y gives circular corners; for example, 15 dp is 45 px at
        // density 3.
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

        // Clip to the rounded rectangle
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.clipPath(path);

        // Draw children within the clipped region
        super.dispatchDraw(canvas);

        // Restore the canvas state
        canvas.restoreToCount(save);
    }
}
