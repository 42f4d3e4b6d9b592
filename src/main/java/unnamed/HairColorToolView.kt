/*
 * Contract for a hair color tool view: resetting, setting opacity, and drawing mask-based color
 * onto bitmaps.
 */
package unnamed

import android.graphics.Bitmap

interface HairColorToolView {
    fun reset()
    fun setHairColorToolOpacity(opacity: Float)
    fun applyMask(bitmap: Bitmap, color: Int, alpha: Float, strength: Float, bitmasks: List<Bitmap>)
    fun applyBitmapOpacity(bitmap: Bitmap, opacity: Float)
}
