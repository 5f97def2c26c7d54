// Stand-in for com.hhl.gridpagersnaphelper.transform.ThreeRowDataTransform (a library no registry
// serves): pads a list to whole pages of a three-row grid.
package com.hhl.gridpagersnaphelper.transform

/**
 * Fills a list up to whole pages of a paged grid: [rows] x [columns] cells a page, the cells after
 * the last item empty (null).
 */
class ThreeRowDataTransform<T>(val columns: Int) {
    val rows = 3

    val pageSize: Int get() = rows * columns

    fun fill(list: List<T>): List<T?> {
        val pages = (list.size + pageSize - 1) / pageSize
        return List(pages * pageSize) { list.getOrNull(it) }
    }
}
