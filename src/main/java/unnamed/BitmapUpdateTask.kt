/*
 * Runnable that swaps the image shown by a surface view's cube-mask renderer and then asks for a
 * redraw. It first prepares rendering. Only when the renderer's current drawable is exactly a
 * CubeMaskRenderer does it replace the GL texture with one built from the bitmap, store the bitmap
 * size in the size buffer, activate the renderer and set its opacity.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.opengl.view.MainSurfaceView
import java.nio.Buffer

class BitmapUpdateTask(
    val surfaceView: MainSurfaceView,
    val bitmap: Bitmap,
    val intensity: Float
) : Runnable {

    override fun run() {
        val newBitmap = bitmap
        // Intensity is a percentage, so 75 becomes an opacity of 0.75.
        val combinedIntensity = intensity / 100f

        surfaceView.prepareRender()
        val mySurfaceView = surfaceView

        val myRenderer = mySurfaceView.mainRenderer

        val currentDrawable = myRenderer.sizeState
        // This is an exact class match, so a subclass of CubeMaskRenderer is skipped and its
        // texture is left alone.
        val currentRenderer = if (currentDrawable::class == CubeMaskRenderer::class) {
            currentDrawable as? CubeMaskRenderer
        } else {
            null
        }

        currentRenderer?.let {
            // Удаляем старую текстуру перед созданием новой
            ImageGlUtils.deleteTexture(it.originalTexture)

            // Создаём новую текстуру от переданного bitmap
            val newTex = ImageGlUtils.createTexture()
            ImageGlUtils.uploadBitmapToTexture(newTex, newBitmap)
            it.originalTexture = newTex

            // Обновляем cubeSizeBuffer: width и height
            val sizeBuffer = it.cubeSizeBuffer
            (sizeBuffer as Buffer).clear()
            (sizeBuffer.put(newBitmap.width.toFloat())
                .put(newBitmap.height.toFloat()) as Buffer)
                .rewind()

            it.activated = true
            it.opacity = combinedIntensity
        }

        // Runs even when no cube renderer was found, so a redraw is queued every time.
        mySurfaceView.requestRender()

    }
}
