/*
 * An interface extending SourceBase that exposes a BufferSource and a LayoutState.
 */
package unnamed

interface LayoutSource : SourceBase {
    val source: BufferSource
    val state: LayoutState
}
