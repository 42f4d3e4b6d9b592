/*
 * A text span that takes up space but draws nothing, recording the paint's font metrics when
 * measured. getSize marks the span laid out, copies the paint's metrics into the line's
 * FontMetricsInt, and raises the line ascent to at least the span's own. getWidth and getAscent
 * throw until getSize has run.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Span that reserves space for an inline placeholder and draws nothing.
 */
class PlaceholderSpan : ReplacementSpan() {
    /**
     * Assigned only in getSize. Calling getFontMetrics before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fontMetrics: Paint.FontMetricsInt

    private var ascent = 0

    private var width = 0

    private var laidOut = false

    fun getWidth(): Int {
        if (!laidOut) {
            ErrorHelper.throwIllegalState("PlaceholderSpan is not laid out yet.")
        }
        return width
    }

    fun getAscent(): Int {
        if (!laidOut) {
            ErrorHelper.throwIllegalState("PlaceholderSpan is not laid out yet.")
        }
        return ascent
    }

    fun getFontMetrics(): Paint.FontMetricsInt {
        return fontMetrics
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        laidOut = true
        paint.textSize
        fontMetrics = paint.fontMetricsInt

        // A descent at or above the ascent means a zero or negative line height, which is
        // rejected. For example, ascent -10 with descent -10 fails.
        if (fontMetrics.descent <= fontMetrics.ascent) {
            ErrorHelper.throwIllegalArgument("Invalid fontMetrics: line height can not be negative.")
        }

        // Both width and ascent evaluate to 0, so the span reserves no width.
        width = ceil(0.0).toFloat().toInt()
        ascent = ceil(0.0).toFloat().toInt()
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetrics.ascent
            fontMetricsInt.descent = fontMetrics.descent
            fontMetricsInt.leading = fontMetrics.leading
            // Ascent grows upward as a negative number. For example, a span ascent of 12 would
            // turn a line ascent of -10 into -12. With ascent 0, this applies only when the line
            // ascent is positive.
            if (fontMetricsInt.ascent > -ascent) {
                fontMetricsInt.ascent = -ascent
            }
            // top and bottom are widened so they still enclose the ascent and descent, which may
            // have been enlarged.
            fontMetricsInt.top = min(fontMetrics.top, fontMetricsInt.ascent)
            fontMetricsInt.bottom = max(fontMetrics.bottom, fontMetricsInt.descent)
        }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Intentionally empty: the span only reserves space.
    }
}
