/*
 * Moves points whose y is at most the legs anchor's y by reducing y in proportion to their
 * distance from that anchor. Points beyond the anchor, or calls with zero intensity, return the
 * input unchanged.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF

import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraPoints

import kotlin.math.max

class BodyLegsEffect(
    bodyPoints: BodyExtraPoints,
    config: BodyRenderConfig.Legs
) : BodyGeometricApplier {

    private var center: Vector = Vector(0)

    /**
     * Premultiplied by body height: with height 200 and factor 0.001 this gives 0.2, so intensity
     * 1 and yDelta 50 reduce y by 10.
     */
    private val mightFactor: Float = bodyPoints.bodyCenterHeight * config.mightFactor

    init {
        bodyPoints[BodyExtraPointType.LEGS]?.let { leg ->
            center = leg.pos
        }
    }

    override fun applyEffect(intensity: Float, point: PointF): PointF {
        if (intensity == 0F) {
            return point
        }

        val yDelta: Float = center.y - point.y
        if (yDelta < 0) {
            return point
        }

        val result = PointF(point.x, point.y)

        // Clamps negative products, such as those from negative intensity, to zero, so y is only
        // ever reduced.
        val value = max(0F, intensity * yDelta * mightFactor)
        result.y -= value

        return result
    }
}
