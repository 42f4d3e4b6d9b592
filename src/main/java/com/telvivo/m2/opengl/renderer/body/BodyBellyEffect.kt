/*
 * Bulges or pinches the belly by moving one point at a time through two elliptical lenses centred
 * on the BELLY point. The constructor reads that point and scales both lens sizes from the body
 * centre width and height. applyEffect then runs applyDistortion once per lens, and the second
 * lens takes the first lens's output.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraPoints
import com.telvivo.m2.math.sculpt.eyes.EyesSizeUpOutline
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class BodyBellyEffect(
    bodyPoints: BodyExtraPoints,
    val renderConfig: BodyRenderConfig.Belly,
) : BodyGeometricApplier {
    
    val cosAngle = bodyPoints.cosBodyAngle
    val sinAngle = bodyPoints.sinBodyAngle
    /**
     * Adding π/2 gives the perpendicular axis, so cosPiAngle equals −sin(bodyAngle) and sinPiAngle
     * equals cos(bodyAngle).
     */
    val cosPiAngle = cos(bodyPoints.bodyAngle + Math.PI / 2).toFloat()
    val sinPiAngle = sin(bodyPoints.bodyAngle + Math.PI / 2).toFloat()
    
    var center: Vector = Vector(0)
    var rotatedCenter: Vector = Vector(0)
    var lens1SizeWidth = 0f
    var lens1SizeHeight = 0f
    var lens2SizeWidth = 0f
    var lens2SizeHeight = 0f
    
    init {
        val point = bodyPoints[BodyExtraPointType.BELLY]
        // Without a BELLY point all four lens sizes stay 0, so the radius check returns any point
        // at a positive distance unchanged.
        if (point != null) {
            center = point.pos
            rotatedCenter = point.rotatedPos
            val w = bodyPoints.bodyCenterWidth
            val h = bodyPoints.bodyCenterHeight
            lens1SizeWidth = renderConfig.lens1WidthFactor * w
            lens1SizeHeight = renderConfig.lens1HeightFactor * h
            lens2SizeWidth = renderConfig.lens2WidthFactor * w
            lens2SizeHeight = renderConfig.lens2HeightFactor * h
        }
    }
    
    fun applyDistortion(
        pt: PointF,
        width: Float,
        height: Float,
        might: Float
    ): PointF {
        val distance = MathHelper.distance(pt.x, pt.y, center.x, center.y)
        // A point beyond the larger lens size cannot fall inside the ellipse, so the same PointF
        // object comes back unchanged.
        if (distance > max(width, height)) {
            return pt
        }
        
        val rotatedX = pt.x * cosAngle - pt.y * sinAngle
        val rotatedY = pt.x * sinAngle + pt.y * cosAngle
        
        val offsetX = (rotatedCenter.x - rotatedX) / distance * height
        val offsetY = (rotatedCenter.y - rotatedY) / distance * width
        // This is the ellipse radius in the point's direction. If the rotated offset points
        // straight along x, offsetX is height and offsetY is 0, so with width 40 and height 20 the
        // radius is 800 / 20 = 40. Straight along y it is 800 / 40 = 20.
        val maxDistance = width * height / sqrt(offsetX * offsetX + offsetY * offsetY)
        val result = PointF(pt.x, pt.y)
        if (distance <= maxDistance) {
            // At the centre the falloff is sin(1) ≈ 0.84, at d 20 of 40 it is sin(0.5) ≈ 0.48, and
            // at the rim it is 0.
            val factor = sin((1 - distance / maxDistance).toDouble()).toFloat()
            val dx = rotatedCenter.x - rotatedX
            val dy = rotatedCenter.y - rotatedY
            val mightFactor = might * renderConfig.mightFactor
            val newX = result.x
            // Each axis is shifted twice, first with dx on the perpendicular angle and then with
            // dy on the body angle. Each call takes the previous output, so the order matters.
            val tmpX = EyesSizeUpOutline.shift(sinPiAngle, mightFactor, factor, dx, newX)
            val newY = result.y
            val tmpY = EyesSizeUpOutline.shift(cosPiAngle, mightFactor, factor, dx, newY)
            result.x = EyesSizeUpOutline.shift(sinAngle, mightFactor, factor, dy, tmpX)
            result.y = EyesSizeUpOutline.shift(cosAngle, mightFactor, factor, dy, tmpY)
        }
        return result
    }
    
    override fun applyEffect(might: Float, point: PointF): PointF {
        if (might == 0.0f) return point
        var currentPoint = point
        currentPoint = applyDistortion(currentPoint, lens1SizeWidth, lens1SizeHeight, might)
        currentPoint = applyDistortion(currentPoint, lens2SizeWidth, lens2SizeHeight, might)
        return currentPoint
    }
}
