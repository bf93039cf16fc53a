/*
 * After the first layout pass, sets the grid to full width and to the height of its last child's
 * bottom edge, so every laid-out row fits.
 */
package org.caldalio.live.neir.activities.home

import android.widget.GridView
import android.widget.LinearLayout
import android.view.ViewTreeObserver

class GridHeightLayoutListener(private val gridView: GridView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, because setting layoutParams below triggers another layout pass that
        // would otherwise run this listener again.
        gridView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (gridView.childCount > 0) {
            val gridItem = gridView.getChildAt(gridView.childCount - 1)
            gridView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridItem.bottom)
        }
    }
}
