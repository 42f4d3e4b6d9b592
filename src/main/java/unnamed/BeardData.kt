/*
 * Holds a single bitmap mask as an immutable data-class value.
 */
package unnamed

import android.graphics.Bitmap

data class BeardData(
    val mask: Bitmap
)
