// Stand-in for com.hhl.gridpagersnaphelper.GridPagerSnapHelper (a library no registry serves):
// page-by-page snapping of a horizontal grid RecyclerView.
package com.hhl.gridpagersnaphelper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snaps a horizontal grid RecyclerView by whole pages of rows x columns cells: a drag settles on
 * the nearest page, a fling goes on to the next page in its direction.
 */
class GridPagerSnapHelper : SnapHelper() {
    private var rows = 1
    private var columns = 1
    private val pageSize get() = rows * columns

    fun setRow(rows: Int): GridPagerSnapHelper {
        this.rows = rows
        return this
    }

    fun setColumn(columns: Int): GridPagerSnapHelper {
        this.columns = columns
        return this
    }

    /** The distance scrolled and the width of a page, in pixels, from the first cell laid out. */
    private fun scrolled(lm: RecyclerView.LayoutManager): Pair<Int, Int>? {
        var first: View? = null
        for (i in 0 until lm.childCount) {
            val child = lm.getChildAt(i) ?: continue
            if (first == null || lm.getPosition(child) < lm.getPosition(first)) first = child
        }
        first ?: return null
        val cellWidth = lm.getDecoratedMeasuredWidth(first)
        val offset = lm.getPosition(first) / rows * cellWidth -
            (lm.getDecoratedLeft(first) - lm.paddingLeft)
        return if (cellWidth > 0) offset to cellWidth * columns else null
    }

    override fun findSnapView(lm: RecyclerView.LayoutManager): View? {
        val (offset, pageWidth) = scrolled(lm) ?: return null
        return lm.findViewByPosition((offset + pageWidth / 2) / pageWidth * pageSize)
    }

    override fun calculateDistanceToFinalSnap(
        lm: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray = intArrayOf(lm.getDecoratedLeft(targetView) - lm.paddingLeft, 0)

    override fun findTargetSnapPosition(
        lm: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val (offset, pageWidth) = scrolled(lm) ?: return RecyclerView.NO_POSITION
        val lastPage = maxOf(lm.itemCount - 1, 0) / pageSize
        val page = offset / pageWidth + if (velocityX > 0) 1 else 0
        return page.coerceIn(0, lastPage) * pageSize
    }
}
