package com.telvivo.m2.model

import android.graphics.Path
import android.graphics.PointF

object EyesPathCreator : (List<PointF>) -> Path {
    /**
     * Needs three or more points. With p0..p4 it moves to p0, draws quads to p2 and p3, then back
     * to p0.
     */
    override fun invoke(eyesPoints: List<PointF>): Path {
        val path = Path()
        var fx = eyesPoints.first()
        path.moveTo(fx.x, fx.y)
        var mx = eyesPoints[1]
        for (i in eyesPoints.subList(2, eyesPoints.lastIndex)) {
            path.quadTo(mx.x, mx.y, i.x, i.y)
            mx = i
        }
        path.quadTo(mx.x, mx.y, fx.x, fx.y)

        return path
    }
}
