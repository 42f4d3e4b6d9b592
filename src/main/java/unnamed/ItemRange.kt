package unnamed

/**
 * setRange takes start before end, matching the order of getStart and getEnd.
 */
interface ItemRange : ItemState {
    fun getStart(): Int

    fun getEnd(): Int

    fun getCount(): Int

    fun setRange(start: Int, end: Int)

    fun indexAt(position: Int): Int

    fun getTotal(): Int
}
