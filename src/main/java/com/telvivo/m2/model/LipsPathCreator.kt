package com.telvivo.m2.model

import android.graphics.Path
import android.graphics.PointF

object LipsPathCreator : (List<PointF>) -> Path {

    /**
     * Throws on fewer than two points, because the second point is read directly.
     */
    override fun invoke(lipsPoints: List<PointF>): Path {
        val path = Path()

        var fx = lipsPoints.first()
        path.moveTo(fx.x, fx.y)
        var mx = lipsPoints[1]
        for (i in lipsPoints.subList(2, lipsPoints.size)) {
            path.quadTo(mx.x, mx.y, i.x, i.y)
            mx = i
        }

        path.quadTo(mx.x, mx.y, fx.x, fx.y)

        return path
    }
}
