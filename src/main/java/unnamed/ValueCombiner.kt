package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Interface for combining values.
 */
interface ValueCombiner {

    /**
     * Combines [start] and [end] into a value of type [Long].
     */
    fun combine(start: Long, end: Long, layoutDirection: LayoutDirection): Long

    /**
     * Interface for combining values of type [Int].
     */
    fun interface IntCombiner {
        /**
         * Combine [start] and [end] to a value of type [Int].
         */
        fun combine(start: Int, end: Int, layoutDirection: LayoutDirection): Int
    }

    /**
     * Interface for reducing values of type [Int].
     */
    fun interface IntReducer {
        /**
         * Reduce [start] and [end] to a value of type [Int].
         */
        fun reduce(start: Int, end: Int): Int
    }
}
