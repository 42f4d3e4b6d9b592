package unnamed

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

/** A box given in fractions of an image (0 to 1) as pixels of an image of [size]. */
fun RectF.toRect(size: Size): Rect =
    Rect((left * size.width).toInt(), (top * size.height).toInt(), (right * size.width).toInt(), (bottom * size.height).toInt())
