/*
 * A LinearLayoutManager, vertical by default, whose smooth scrolling brings the target item to the
 * top of the list instead of stopping once it is just visible. smoothScrollToPosition builds a new
 * TopSnappedSmoothScroller for each call. That scroller asks the outer manager for the scroll
 * direction and snaps to the start.
 */
package com.example.core.custom;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager
{
    public LinearLayoutManagerWithSmoothScroller(Context context)
    {
        super(context, VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position)
    {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller
    {
        public TopSnappedSmoothScroller(Context context)
        {
            super(context);
        }

        /**
         * Delegates to the outer manager, so the direction follows its orientation and
         * reverseLayout settings.
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition)
        {
            return LinearLayoutManagerWithSmoothScroller.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        /**
         * Lines the target item's top edge up with the top of the list, even when the item is
         * already on screen.
         */
        @Override
        protected int getVerticalSnapPreference()
        {
            return SNAP_TO_START;
        }

    }
}
