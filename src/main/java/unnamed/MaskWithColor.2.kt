/*
 * A MaskResult that carries a mask bitmap together with a color bitmap.
 */
package unnamed

import android.graphics.Bitmap

data class MaskWithColor(
    val mask : Bitmap,
    val color : Bitmap,
): MaskResult
