/*
 * Helpers for mask drawing and point math: drawPathMask fills a Path in opaque white on a new
 * transparent ARGB_8888 bitmap, lerpPoint blends two points, and toAbsoluteNormalPoint maps a
 * BodyExtraPoint's pos into pixel space through toAbsolutePoint.
 */
package com.telvivo.m2.rendering.utils.muscles

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.util.Size
import com.telvivo.m2.core_common.model.detection.body.BodyExtraPoint
import com.telvivo.m2.core_common.model.face.toAbsolutePoint

object MusclesMasksUtils {

    @JvmStatic
    fun drawPathMask(width: Int, height: Int, path: Path): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        val paint = Paint().apply {
            isAntiAlias = true
            color = android.graphics.Color.WHITE
            style = Paint.Style.FILL
        }

        canvas.drawPath(path, paint)
        return bitmap
    }
    @JvmStatic
    fun lerpPoint(a: PointF, b: PointF, t: Float): PointF {
        // Linear blend where t = 0 gives a, t = 1 gives b and other t values extrapolate; for a =
        // (0, 0), b = (10, 4) and t = 0.5 the result is (5, 2).
        return PointF(
            a.x + t * (b.x - a.x),
            a.y + t * (b.y - a.y)
        )
    }
    // Maps the point from [-1, 1] space to [0, 1] with a flipped y axis, then to absolute coordinates
    @JvmStatic
    fun BodyExtraPoint.toAbsoluteNormalPoint(size: Size): PointF {
        // For example, pos (0, 1) becomes (0.5, 0) before scaling: x = (1 + 0) / 2 and y = 1 - (1
        // + 1) / 2.
        return this.pos
            .let { PointF((1f + it.x) / 2f, 1f - (1f + it.y) / 2f) }
            .toAbsolutePoint(size, false)
    }

}
