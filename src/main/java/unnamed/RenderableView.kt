/*
 * Single-callback contract: implementers do their drawing in onDraw.
 */
package unnamed

interface RenderableView {
    fun onDraw()
}
