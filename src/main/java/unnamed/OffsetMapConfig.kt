package unnamed

import android.graphics.Point
import android.util.Size

/**
 * Value equality covers both sizes and the top-left position.
 */
data class OffsetMapConfig(val originalSize: Size, val modelSize: Size, val leftTopPos: Point)
