/*
 * Carries a Bitmap as an InteropUtils subtype, compared by value.
 */
package unnamed

import android.graphics.Bitmap

data class SetData(
    val image: Bitmap,
) : InteropUtils()
