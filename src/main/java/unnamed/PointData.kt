/*
 * Holds a point together with separate width and height padding values.
 */
package unnamed

import android.graphics.PointF

data class PointData(
    val point: PointF,
    val widthPadding: Float,
    val heightPadding: Float,
)
