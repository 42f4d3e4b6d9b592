/*
 * Drawing contract whose sizes and offsets are packed into Long values: the high 32 bits hold the
 * width or x as Float bits, and the low 32 bits hold the height or y. size and center are read
 * again from drawContext on each access. subtract works on that packing, and the draw methods use
 * it for their default sizes.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density

@DrawScopeMarker
@JvmDefaultWithCompatibility
interface DrawScope : Density {
    val drawContext: CrossingNotificationCanceller
    val layoutDirection: LayoutDirection

    /**
     * Queries drawContext on every read, so it follows the current drawing size.
     */
    val size: Long
        get() = drawContext.currentSize()

    val center: Long
        get() = Adjustment.centerOf(drawContext.currentSize())

    /**
     * Subtracts two packed pairs component by component. For example, (100f, 50f) minus (10f, 20f)
     * gives (90f, 30f), packed back the same way.
     */
    fun subtract(a: Long, b: Long): Long {
        // toInt() later keeps only the low 32 bits, so the sign bits that the arithmetic shift
        // fills in do not affect the width.
        val rectWidth1 = a shr 32
        val rectHeight1 = a and 0xFFFFFFFF
        val rectWidth2 = b shr 32
        val rectHeight2 = b and 0xFFFFFFFF
        val width = Float.fromBits(rectWidth1.toInt()) - Float.fromBits(rectWidth2.toInt())
        val height = Float.fromBits(rectHeight1.toInt()) - Float.fromBits(rectHeight2.toInt())
        return ((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFF))
    }

    fun drawImage(image: Pair, dstOffset: Long, alpha: Float, w: ColorFilter?, filterQuality: ImageFilter)
    fun drawPath(path: KotlinJsonAdapterFactory3, color: Long, w: ColorFilter?)
    fun drawBrushPath(path: KotlinJsonAdapterFactory3, brush: FloatUtils, alpha: Float = 1F, w: ColorFilter? = Colors.DEFAULT, blendMode: Int = 3)

    fun drawImageRect(image: Pair, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, w: ColorFilter?, filterQuality: ImageFilter, blendMode: Int)

    /**
     * Convenience overload with defaults that forwards to the nine-argument version; captureMethod
     * is accepted but not passed on.
     */
    fun drawImageRect(
        image: Pair,
        srcOffset: Long = 0L,
        srcSize: Long,
        dstOffset: Long = 0L,
        dstSize: Long = srcSize,
        alpha: Float = 1F,
        w: ColorFilter? = Colors.DEFAULT,
        filterQuality: ImageFilter,
        blendMode: Int = 3,
        captureMethod: Int = 1
    ) {
        drawImageRect(image, srcOffset, srcSize, dstOffset, dstSize, alpha, w, filterQuality, blendMode)
    }

    fun drawArc(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, w: ColorFilter?)
    /**
     * The default size runs from topLeft to the bottom-right edge of the current size. For
     * example, a size of (200, 100) and a topLeft of (20, 10) give (180, 90).
     */
    fun drawRect(color: Long, topLeft: Long = 0L, size: Long = subtract(this.size, topLeft), strokeWidth: Float = 1F, w: ColorFilter? = Colors.DEFAULT, blendMode: Int = 3)
    fun drawCircle(color: Long, radius: Float, center: Long = this.center)
    fun drawRoundRect(brush: FloatUtils, topLeft: Long = 0L, size: Long = subtract(this.size, topLeft), cornerRadius: Long, alpha: Float = 1F, w: ColorFilter? = Colors.DEFAULT)
    fun drawBrushRect(brush: FloatUtils, topLeft: Long = 0L, size: Long = subtract(this.size, topLeft), alpha: Float = 1F, w: ColorFilter? = Colors.DEFAULT, blendMode: Int = 3)
    fun drawLine(color: Long, topLeft: Long, size: Long, alpha: Float, captureMethod: Int = 0)
}
