// Stand-in for com.hhl.gridpagersnaphelper.GridPagerUtils (a library no registry serves): lays a
// list out for a paged horizontal grid.
package com.hhl.gridpagersnaphelper

import com.hhl.gridpagersnaphelper.transform.ThreeRowDataTransform

object GridPagerUtils {
    /**
     * Lays a list out for a horizontal GridLayoutManager whose span is the filler's rows: that
     * manager fills each page column by column, so every page is reordered for the items to read
     * row by row, as in [list]. Empty cells are null.
     */
    @JvmStatic
    fun <T> transformAndFillEmptyData(filler: ThreeRowDataTransform<T>, list: List<T>): List<T?> {
        val filled = filler.fill(list)
        val rows = filler.rows
        val columns = filler.columns
        return List(filled.size) { position ->
            val page = position / filler.pageSize
            val cell = position % filler.pageSize
            filled[page * filler.pageSize + (cell % rows) * columns + cell / rows]
        }
    }
}
