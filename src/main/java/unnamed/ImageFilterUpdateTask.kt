/*
 * Runnable that pushes new filter settings into the surface view's renderer and then requests a
 * redraw. It changes state only when the renderer's current filter is exactly a CubeLutFilter: it
 * replaces the lookup texture with one built from the bitmap and rebuilds the overlay textures
 * from the given pairs. In every other case it only requests a render.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.opengl.view.MainSurfaceView
import kotlin.Pair

class ImageFilterUpdateTask(
    val surfaceView: MainSurfaceView,
    val bitmap: Bitmap,
    val filterIndex: Int,
    val contrast: Float,
    val opacity: Float,
    val overlays: List<Pair<Bitmap, Boolean>>?
) : Runnable {
    override fun run() {
        val renderer = surfaceView.renderer
        // The class match is exact, so a subclass of CubeLutFilter is skipped.
        val filter = if (renderer.sizeState::class == CubeLutFilter::class) {
            renderer.sizeState as? CubeLutFilter
        } else {
            null
        }
        if (filter != null) {
            // Opacity arrives as a percentage; for example, 75 becomes 0.75.
            val newOpacity = opacity.div(100f)
            val newInput = bitmap
            // The old texture is released before its replacement is created, uploaded and
            // assigned.
            filter.lutTexture.release()
            val newTexture = createTexture()
            newTexture.upload(newInput)
            filter.lutTexture = newTexture
            filter.filterIndex = filterIndex
            filter.contrast = contrast
            filter.opacity = newOpacity
            // Old overlay textures are released before the list is cleared. A null overlays list
            // leaves it empty, and a true second element selects loadTextureVariant.
            filter.overlayTextures.forEach { it.release() }
            filter.overlayTextures.clear()
            overlays?.forEach { pair ->
                if (pair.second) {
                    filter.overlayTextures.add(pair.first.loadTextureVariant())
                } else {
                    filter.overlayTextures.add(pair.first.loadTexture())
                }
            }
        }
        surfaceView.requestRender()
    }
}
