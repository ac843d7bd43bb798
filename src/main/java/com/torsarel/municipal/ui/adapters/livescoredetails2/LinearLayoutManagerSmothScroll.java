/*
 * Linear layout manager whose programmatic smooth scrolls finish with the target item at the top
 * of the list. Each smoothScrollToPosition request gets a new inner scroller, which reads the
 * scroll direction from the enclosing manager.
 */
package com.torsarel.municipal.ui.adapters.livescoredetails2;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerSmothScroll extends LinearLayoutManager {

    public LinearLayoutManagerSmothScroll(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is needed per call because a SmoothScroller is intended for a single
        // run.
        RecyclerView.SmoothScroller smoothScroller = new LinearPositionScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class LinearPositionScroller extends LinearSmoothScroller {
        public LinearPositionScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Uses the manager's vector, which respects orientation and reverseLayout; for
            // example, a target above the first visible item in a vertical list gives (0, -1).
            return LinearLayoutManagerSmothScroll.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Overrides the default, which would leave a downward target at the bottom edge, so
            // the item always snaps to the start.
            return SNAP_TO_START;
        }

    }
}
