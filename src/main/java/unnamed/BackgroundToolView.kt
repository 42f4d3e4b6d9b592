/*
 * Declares the operations a background editing view exposes: applying, previewing, committing,
 * undoing and clearing a background, plus opacity, zoom, a callback and a state reset;
 * implementations decide any required call order.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.opengl.callback.BackgroundCallBack as BackgroundCallback

/**
 * setBackgroundBitmap and setBackgroundPreview both take a bitmap together with its maxScale
 * value.
 */
interface BackgroundToolView {
    fun applyBackground()
    fun clearBackground()
    fun commitBackground()
    fun resetState()
    fun setBackgroundBitmap(backgroundBitmap: Bitmap, maxScale: Float)
    fun setBackgroundCallback(backgroundCallback: BackgroundCallback)
    fun setBackgroundPreview(backgroundBitmap: Bitmap, maxScale: Float)
    fun setBackgroundToolOpacity(opacity: Float)
    fun setBackgroundZoom(zoom: BackgroundZoomState)
    fun undoBackground()
}
