/*
 * Turns lip points into a closed outline of quadratic curves. Each point is the control for the
 * curve to the next one, and the outline closes back to the first point.
 */
package com.telvivo.m2.model

import android.graphics.Path
import android.graphics.PointF

object LipsPathCreator : (List<PointF>) -> Path {

    /**
     * Throws on fewer than two points, because the second point is read directly.
     */
    override fun invoke(lipsPoints: List<PointF>): Path {
        val path = Path()

        val firstPoint = lipsPoints.first()
        path.moveTo(firstPoint.x, firstPoint.y)
        var controlPoint = lipsPoints[1]
        // Unlike the eye outline, this includes the last point. Four points p0 to p3 give quad(p1,
        // p2), quad(p2, p3) and the closing quad(p3, p0).
        for (point in lipsPoints.subList(2, lipsPoints.size)) {
            path.quadTo(controlPoint.x, controlPoint.y, point.x, point.y)
            controlPoint = point
        }

        path.quadTo(controlPoint.x, controlPoint.y, firstPoint.x, firstPoint.y)

        return path
    }
}
