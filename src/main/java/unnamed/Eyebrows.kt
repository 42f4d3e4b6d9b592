/*
 * Holds mask and color bitmaps and recycles both on release, so neither can be drawn afterwards.
 */
package unnamed

import android.graphics.Bitmap

data class Eyebrows(
    val mask: Bitmap,
    val color: Bitmap,
) : FeatureMask() {
  override fun release() {
    mask.recycle()
    color.recycle()
  }
}
