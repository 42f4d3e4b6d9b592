/*
 * Declares the contract for a drawable layer: its matrix, display-list and property updates,
 * drawing into a canvas under an optional parent layer, overlap and projection queries, moving,
 * resizing, clipping and destruction.
 */
package unnamed

public interface RenderLayer {

    public val matrix: FloatArray

    public fun invalidate()

    public fun updateDisplayList()

    public fun updateLayerProperties(scope: LayerPropertiesScope)

    public fun reuseLayer(
        drawBlock: (LayerCanvas, GraphicsLayerHandle?) -> Unit,
        invalidateParentLayer: () -> Unit,
    )

    public fun drawLayer(
        canvas: LayerCanvas,
        parentLayer: GraphicsLayerHandle?,
    )

    public fun hasOverlap(position: Long): Boolean

    public fun calculateProjection(
        position: Long,
        inverseMatrix: Boolean,
    ): Long

    public fun move(position: Long)

    public fun resize(size: Long)

    public fun setClip(
        clip: MutableBounds,
        forceOffset: Boolean,
    )

    public fun destroy()
}
