/*
 * Wraps a horizontal IntCombiner as a cross-axis alignment, compared by value.
 */
package unnamed

data class HorizontalCrossAxisAlignment(
    val horizontal: ValueCombiner.IntCombiner,
) : CrossAxisAlignmentBase()
