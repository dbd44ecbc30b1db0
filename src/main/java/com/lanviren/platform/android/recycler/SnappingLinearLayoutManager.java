/*
 * A LinearLayoutManager whose smooth scrolls run through an inner LinearSmoothScroller, so that in
 * vertical scrolling the scroll ends with the target item's top aligned to the start of the list
 * rather than at the nearest edge.
 */
package com.lanviren.platform.android.recycler;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Builds a new scroller on each call, so every request carries its own target position; the
     * state argument is not used.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SnappingSmoothScroller smoothScroller = new SnappingSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class SnappingSmoothScroller extends LinearSmoothScroller {


        public SnappingSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager, which reports the direction toward the target and
            // accounts for reverseLayout, so the scroller heads the right way before the target is
            // laid out.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // Snaps the target item to the start of the list
        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

    }
}
