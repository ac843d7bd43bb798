/*
 * Grid layout manager whose programmatic smooth scrolls end with the target item aligned to the
 * top of the list. By default, scrolling down would leave the item at the bottom edge. Each
 * smoothScrollToPosition call builds a fresh inner scroller, and that scroller asks the enclosing
 * manager which way to move.
 */
package com.torsarel.municipal.ui.adapters.liveScoreDetails;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutSmoothScroll extends GridLayoutManager {

    public GridLayoutSmoothScroll(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutSmoothScroll(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built per request because a SmoothScroller is meant to run only once.
        // It takes its context from the RecyclerView being scrolled.
        RecyclerView.SmoothScroller smoothScroller = new GridPositionScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class GridPositionScroller extends LinearSmoothScroller {
        public GridPositionScroller(Context context) { super(context); }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the manager so that orientation and reverse layout are honoured; for
            // example, in a vertical grid, a target below the first visible item yields (0, 1).
            return GridLayoutSmoothScroll.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Always aligns the target's top with the list's top, whichever direction the scroll
            // runs.
            return SNAP_TO_START;
        }

    }
}
