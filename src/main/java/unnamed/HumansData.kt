/*
 * Holds one combined mask and the per-person masks, and takes the size from the combined mask at
 * construction.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Size
import com.telvivo.m2.core_common.ext.size

data class HumansData private constructor(
    val allHumansMask: Bitmap,
    val individualHumansMasks: List<Bitmap>
) {
    val bitmapSize: Size

    /**
     * The public constructor takes the per-person list first and reorders the arguments for the
     * private one.
     */
    constructor(individualHumansMasks: List<Bitmap>, allHumansMask: Bitmap) : this(allHumansMask, individualHumansMasks)

    init {
        bitmapSize = allHumansMask.size
    }
}
