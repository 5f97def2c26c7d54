package gridfill

/**
 * Fills a list up to whole pages of a paged grid: [rows] x [columns] cells a page, the cells after
 * the last item empty (null).
 */
class EmptyCellFiller<T>(val columns: Int, val rows: Int = 3) {
    val pageSize: Int get() = rows * columns

    fun fill(list: List<T>): List<T?> {
        val pages = (list.size + pageSize - 1) / pageSize
        return List(pages * pageSize) { list.getOrNull(it) }
    }
}
