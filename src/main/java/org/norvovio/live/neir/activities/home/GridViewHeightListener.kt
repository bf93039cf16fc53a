/*
 * Sizes a grid view to its laid-out content once. After the first layout pass it unregisters
 * itself and, if there are children, sets full width and a height equal to the last child's bottom
 * edge.
 */
package org.norvovio.live.neir.activities.home

import android.view.ViewTreeObserver
import android.widget.GridView
import android.widget.LinearLayout

class GridViewHeightListener(private val gridView: GridView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        gridView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (gridView.childCount > 0) {
            val lastChild = gridView.getChildAt(gridView.childCount - 1)
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                lastChild.bottom
            )
            gridView.layoutParams = lp
        }
    }
}
