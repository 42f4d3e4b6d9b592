/*
 * Describes an indexed layout item by its start and end offsets and its column and row spans.
 */
package unnamed

public interface LayoutInfoItem {
    public val index: Int
    public fun startOffset(): Long
    public fun endOffset(): Long
    public fun columnSpan(): Int
    public fun rowSpan(): Int
}
