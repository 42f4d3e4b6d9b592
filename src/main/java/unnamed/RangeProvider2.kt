/*
 * Fun interface building an ArrayList from adapter and layout positions.
 */
package unnamed

fun interface RangeProvider2 {
    fun getRange(adapterPosition: Int, layoutPosition: Int): java.util.ArrayList<Any>
}
