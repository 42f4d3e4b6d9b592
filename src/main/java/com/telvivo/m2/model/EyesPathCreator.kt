/*
 * Turns eye points into a closed outline of quadratic curves. Each point is the control for the
 * curve to the next one, and the outline closes back to the first point. The last listed point is
 * not drawn.
 */
package com.telvivo.m2.model

import android.graphics.Path
import android.graphics.PointF

object EyesPathCreator : (List<PointF>) -> Path {
    override fun invoke(eyesPoints: List<PointF>): Path {
        val path = Path()
        val firstPoint = eyesPoints.first()
        path.moveTo(firstPoint.x, firstPoint.y)
        var controlPoint = eyesPoints[1]
        // With five points p0 to p4 this draws quad(p1, p2), then quad(p2, p3), and the closing
        // quad(p3, p0). Fewer than three points throws.
        for (point in eyesPoints.subList(2, eyesPoints.lastIndex)) {
            path.quadTo(controlPoint.x, controlPoint.y, point.x, point.y)
            controlPoint = point
        }
        path.quadTo(controlPoint.x, controlPoint.y, firstPoint.x, firstPoint.y)

        return path
    }
}
