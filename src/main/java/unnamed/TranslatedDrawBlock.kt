/*
 * Draw callback that paints the layer's content and then draws the image held in layerRef, shifted
 * by offset's x and y. The shift is undone in finally, so a failing image draw still leaves the
 * transform as it was.
 */
package unnamed

import kotlin.jvm.internal.Ref

class TranslatedDrawBlock(
    val offset: LoadedResult,
    val layerRef: Ref.ObjectRef<*>,
    val size: Long,
    content: TintImageFilter,
) : (LayerDrawingScope) -> Unit {

    val content: ImageFilter = content

    override fun invoke(drawScope: LayerDrawingScope) {
        val image = layerRef.element
        val srcSize = size
        val lambda = content
        val scope = drawScope
        // Content is drawn before the translation, so only the image is offset.
        scope.drawContent()
        val width = offset.x
        val height = offset.y
        (scope.drawContext().transform as DelegatingWrapper2).translate(width, height)
        try {
            // The image is drawn from the origin of the shifted space with the stored size and the
            // content filter.
            ImageDrawing.drawImageDefaults(
                scope,
                image as Sized,
                0L,
                srcSize,
                0L,
                0L,
                0f,
                null,
                lambda,
                0,
                0,
                890
            )
        } finally {
            (scope.drawContext().transform as DelegatingWrapper2).translate(-width, -height)
        }
    }
}
