/*
 * Warps a point near each shoulder with a Gaussian-weighted lens, as one BodyGeometricApplier
 * step. The lens radius and offsets are fixed at construction from the body angle and
 * bodyCenterWidth. applyEffect runs the left lens and feeds its output into the right one.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraPoints
import kotlin.math.exp

class BodyShouldersEffect(
    bodyPoints: BodyExtraPoints,
    private val renderConfig: BodyRenderConfig.Shoulders
) : BodyGeometricApplier {

    private val cosAngle: Float = bodyPoints.cosBodyAngle
    private val sinAngle: Float = bodyPoints.sinBodyAngle

    private val lensRadius: Float = renderConfig.lensRadiusFactor * bodyPoints.bodyCenterWidth
    private val widthPadding: Float = renderConfig.widthPaddingFactor * bodyPoints.bodyCenterWidth
    private val heightPadding: Float = renderConfig.heightPaddingFactor * bodyPoints.bodyCenterWidth

    private var leftCenter = Vector()
    private var rightCenter = Vector()

    /**
     * If a shoulder point is missing, that center stays a default-constructed Vector.
     */
    init {
        bodyPoints[BodyExtraPointType.SHOULDER_LEFT]?.let { leftCenter = it.pos }
        bodyPoints[BodyExtraPointType.SHOULDER_RIGHT]?.let { rightCenter = it.pos }
    }

    override fun applyEffect(strength: Float, point: PointF): PointF {
        if (strength == 0f) {
            return point
        }
        // The two passes use mirrored padding signs, and the right pass works on the left pass's
        // result rather than on the input point.
        var point1 = applyDistortion(point, leftCenter, -widthPadding, heightPadding, strength)
        point1 = applyDistortion(point1, rightCenter, widthPadding, -heightPadding, strength)
        return point1
    }

    private fun applyDistortion(
        point: PointF,
        center: Vector,
        xScale: Float,
        yScale: Float,
        strength: Float
    ): PointF {
        val distanceToCenter = MathHelper.distance(
            point.x,
            point.y,
            center.x,
            center.y
        )

        // Beyond twice the radius the weight would be below exp(-4), about 0.018, so the skipped
        // tail is small.
        if (distanceToCenter > 2 * lensRadius) {
            return point
        }
        val cosXScale = cosAngle * xScale
        val sinYScale = sinAngle * yScale

        val transX = center.x - point.x
        val transY = center.y - point.y

        // The weight is full at the center and falls to exp(-1), about 0.37, at a distance of
        // lensRadius.
        val might =
            strength * renderConfig.mightFactor * exp(-(distanceToCenter * distanceToCenter) / (lensRadius * lensRadius))

        val result = PointF(point.x, point.y)
        result.x += cosXScale * might
        result.y += sinYScale * might

        // Together with the next line this gives x += cosXScale * transY * might and y -=
        // sinYScale * transX * might. That adds an offset proportional to the offset from the
        // center on top of the constant shift.
        result.x -= cosXScale * -transY * might
        result.y -= sinYScale * transX * might

        return result
    }

}
