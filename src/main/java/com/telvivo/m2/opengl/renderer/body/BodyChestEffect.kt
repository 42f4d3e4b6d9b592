/*
 * Enlarges or reduces the chest depending on the sign of might. The constructor stores detected
 * chest and torso points and scales every lens size from the body centre width and height once.
 * For a positive might, applyEffect runs a centre lens and then two side lenses through
 * applyEllipseDistortion. For a negative might, it first pulls points with
 * applyDirectionalDistortion along each chest-to-torso line and then runs two side lenses. Every
 * step takes the previous step's output, so the order shapes the final position.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraPoints
import com.telvivo.m2.math.sculpt.eyes.EyesSizeUpOutline
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class BodyChestEffect(
    bodyPoints: BodyExtraPoints,
    val renderConfig: BodyRenderConfig.Chest,
) : BodyGeometricApplier {
    
    val cosAngle = bodyPoints.cosBodyAngle
    val sinAngle = bodyPoints.sinBodyAngle
    /**
     * Adding π/2 turns the body angle into its perpendicular, which the first pair of shift calls
     * uses.
     */
    val cosPiAngle = cos(bodyPoints.bodyAngle + Math.PI / 2).toFloat()
    val sinPiAngle = sin(bodyPoints.bodyAngle + Math.PI / 2).toFloat()
    
    /**
     * Increase mode needs all three points. One missing point turns every positive-might call into
     * a no-op.
     */
    private val hasIncreasePoints = listOf(
        BodyExtraPointType.CHEST_INCREASE_CENTER,
        BodyExtraPointType.CHEST_INCREASE_LEFT,
        BodyExtraPointType.CHEST_INCREASE_RIGHT,
    ).all { bodyPoints[it] != null }
    /**
     * Decrease mode needs both chest decrease points and both torso centre sides.
     */
    private val hasDecreasePoints = listOf(
        BodyExtraPointType.CHEST_DECREASE_LEFT,
        BodyExtraPointType.CHEST_DECREASE_RIGHT,
        BodyExtraPointType.TORSO_CENTER_LEFT,
        BodyExtraPointType.TORSO_CENTER_RIGHT,
    ).all { bodyPoints[it] != null }
    
    // Increase points
    var increaseCenter: Vector = Vector(0)
    /**
     * These defaults are never read by a lens, because applyEffect returns early whenever the
     * chosen mode lacks any of its points.
     */
    var increaseRotatedCenter: Vector = Vector(0)
    var increaseLeft: Vector = Vector(0)
    var increaseRight: Vector = Vector(0)
    var increaseRotatedLeft: Vector = Vector(0)
    var increaseRotatedRight: Vector = Vector(0)
    
    // Decrease points
    var decreaseLeft: Vector = Vector(0)
    var decreaseRight: Vector = Vector(0)
    var decreaseRotatedLeft: Vector = Vector(0)
    var decreaseRotatedRight: Vector = Vector(0)
    var torsoCenterLeft: Vector = Vector(0)
    var torsoCenterRight: Vector = Vector(0)
    
    // Pre-calculated sizes for lenses
    val increaseCenterLensSizeWidth: Float
    val increaseCenterLensSizeHeight: Float
    val increaseSideLensSizeWidth: Float
    val increaseSideLensSizeHeight: Float
    /**
     * This one width-based value serves both as the Gaussian sigma and as half the radius of the
     * region check.
     */
    val decreaseDirectionalSize: Float
    val decreaseSecondLensSizeWidth: Float
    val decreaseSecondLensSizeHeight: Float
    
    init {
        // Increase points
        bodyPoints[BodyExtraPointType.CHEST_INCREASE_CENTER]?.let { point ->
            increaseCenter = point.pos
            increaseRotatedCenter = point.rotatedPos
        }
        bodyPoints[BodyExtraPointType.CHEST_INCREASE_LEFT]?.let { point ->
            increaseLeft = point.pos
            increaseRotatedLeft = point.rotatedPos
        }
        bodyPoints[BodyExtraPointType.CHEST_INCREASE_RIGHT]?.let { point ->
            increaseRight = point.pos
            increaseRotatedRight = point.rotatedPos
        }
        
        // Decrease points
        bodyPoints[BodyExtraPointType.CHEST_DECREASE_LEFT]?.let { point ->
            decreaseLeft = point.pos
            decreaseRotatedLeft = point.rotatedPos
        }
        bodyPoints[BodyExtraPointType.CHEST_DECREASE_RIGHT]?.let { point ->
            decreaseRight = point.pos
            decreaseRotatedRight = point.rotatedPos
        }
        
        // Torso center points for decrease effect; the top point is looked up but not used
        bodyPoints[BodyExtraPointType.TORSO_CENTER_TOP]
        bodyPoints[BodyExtraPointType.TORSO_CENTER_LEFT]?.let { point ->
            torsoCenterLeft = point.pos
        }
        bodyPoints[BodyExtraPointType.TORSO_CENTER_RIGHT]?.let { point ->
            torsoCenterRight = point.pos
        }
        
        // Pre-calculate sizes
        val w = bodyPoints.bodyCenterWidth
        val h = bodyPoints.bodyCenterHeight
        
        // Increase sizes
        increaseCenterLensSizeWidth = renderConfig.increaseCenterLensWidthFactor * w
        increaseCenterLensSizeHeight = renderConfig.increaseCenterLensHeightFactor * h
        increaseSideLensSizeWidth = renderConfig.increaseSideLensWidthFactor * w
        increaseSideLensSizeHeight = renderConfig.increaseSideLensHeightFactor * h
        
        // Decrease sizes
        decreaseDirectionalSize = renderConfig.decreaseDirectionalFactor * w
        decreaseSecondLensSizeWidth = renderConfig.decreaseSideLensWidthFactor * w
        decreaseSecondLensSizeHeight = renderConfig.decreaseSideLensHeightFactor * h
    }
    
    // Apply directional shift effect for decrease mode
    fun applyDirectionalDistortion(
        pt: PointF,
        startPoint: Vector,
        endPoint: Vector,
        maxDistance: Float,
        might: Float
    ): PointF {
        // Find midpoint between start and end points
        val midX = (startPoint.x + endPoint.x) * 0.5f
        val midY = (startPoint.y + endPoint.y) * 0.5f
        
        // Check if point is within region
        val distanceToMid = MathHelper.distance(pt.x, pt.y, midX, midY)
        // Points farther than twice maxDistance from the segment midpoint are returned as the same
        // object.
        if (distanceToMid > 2 * maxDistance) {
            return pt
        }
        
        // Calculate influence factor based on distance to start point
        val distance = MathHelper.distance(pt.x, pt.y, startPoint.x, startPoint.y)
        val sigma = maxDistance
        // Gaussian falloff from startPoint: with sigma 50 and distance 50, exp(−1) ≈ 0.37, so
        // might −0.5 and a directional factor of 0.2 give a factor of about −0.037.
        val factor = might * renderConfig.decreaseDirectionalMightFactor *
                exp(-distance * distance / (sigma * sigma)).toFloat()
        
        // Direction vector from start to end point
        val dx = endPoint.x - startPoint.x
        val dy = endPoint.y - startPoint.y
        
        // Apply directional shift
        val result = PointF(pt.x, pt.y)
        // The shift runs along the whole start-to-end vector. With a dx of 100 and the factor
        // above, x moves by about −3.7, opposite the direction toward endPoint.
        result.x += factor * dx
        result.y += factor * dy
        
        return result
    }
    
    override fun applyEffect(might: Float, point: PointF): PointF {
        if (might == 0.0f) return point
        // The sign of might selects the mode, and each mode is skipped when any of its required
        // points is missing.
        if (might > 0.0f && !hasIncreasePoints || might < 0.0f && !hasDecreasePoints) return point
        
        var currentPoint = point
        
        if (might > 0.0f) {
            // Apply increase effect
            // Center lenses
            currentPoint = applyEllipseDistortion(
                currentPoint,
                increaseCenter,
                increaseRotatedCenter,
                increaseCenterLensSizeWidth,
                increaseCenterLensSizeHeight,
                might
            )
            // Side lenses
            currentPoint = applyEllipseDistortion(
                currentPoint,
                increaseLeft,
                increaseRotatedLeft,
                increaseSideLensSizeWidth,
                increaseSideLensSizeHeight,
                might
            )
            currentPoint = applyEllipseDistortion(
                currentPoint,
                increaseRight,
                increaseRotatedRight,
                increaseSideLensSizeWidth,
                increaseSideLensSizeHeight,
                might
            )
        } else {
            // Apply decrease effect
            // Directional shift
            currentPoint = applyDirectionalDistortion(
                currentPoint,
                decreaseLeft,
                torsoCenterLeft,
                decreaseDirectionalSize,
                might
            )
            currentPoint = applyDirectionalDistortion(
                currentPoint,
                decreaseRight,
                torsoCenterRight,
                decreaseDirectionalSize,
                might
            )
            // Side lenses
            currentPoint = applyEllipseDistortion(
                currentPoint,
                decreaseLeft,
                decreaseRotatedLeft,
                decreaseSecondLensSizeWidth,
                decreaseSecondLensSizeHeight,
                might
            )
            currentPoint = applyEllipseDistortion(
                currentPoint,
                decreaseRight,
                decreaseRotatedRight,
                decreaseSecondLensSizeWidth,
                decreaseSecondLensSizeHeight,
                might
            )
        }
        
        return currentPoint
    }
    
    fun applyEllipseDistortion(
        pt: PointF,
        center: Vector,
        rotatedCenter: Vector,
        width: Float,
        height: Float,
        might: Float
    ): PointF {
        val distance = MathHelper.distance(pt.x, pt.y, center.x, center.y)
        if (distance > max(width, height)) {
            return pt
        }
        
        val rotatedX = pt.x * cosAngle - pt.y * sinAngle
        val rotatedY = pt.x * sinAngle + pt.y * cosAngle
        
        // Apply mightFactor from config
        val actualMight = -(might * renderConfig.mightFactor)
        
        val offsetX = (rotatedCenter.x - rotatedX) / distance * height
        val offsetY = (rotatedCenter.y - rotatedY) / distance * width
        // This is the ellipse radius in the point's direction. When the offset lies along rotated
        // x, offsetX equals height, so the radius equals width. For example, width 40 and height
        // 20 give 800 / 20 = 40.
        val maxDistance = width * height / sqrt(offsetX * offsetX + offsetY * offsetY)
        val result = PointF(pt.x, pt.y)
        
        if (distance <= maxDistance) {
            // The weight falls from sin(1) ≈ 0.84 at the centre to 0 on the ellipse edge.
            val factor = sin((1 - distance / maxDistance).toDouble()).toFloat()
            val dx = rotatedCenter.x - rotatedX
            val dy = rotatedCenter.y - rotatedY
            
            val newX = result.x
            // Both axes are shifted with dx on the perpendicular angle first, and those results
            // are shifted again with dy on the body angle.
            val tmpX = EyesSizeUpOutline.shift(sinPiAngle, actualMight, factor, dx, newX)
            val newY = result.y
            val tmpY = EyesSizeUpOutline.shift(cosPiAngle, actualMight, factor, dx, newY)
            result.x = EyesSizeUpOutline.shift(sinAngle, actualMight, factor, dy, tmpX)
            result.y = EyesSizeUpOutline.shift(cosAngle, actualMight, factor, dy, tmpY)
        }
        
        return result
    }
}
