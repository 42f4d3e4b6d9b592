/*
 * Reshapes the left and right calves with one elliptical lens each. The constructor stores each
 * calf's original and rotated centre when detection supplies that point. applyEffect sends the
 * point through the left lens and then the right lens. Each lens takes its size and orientation
 * from that calf's own BodyPartConfig in bodyPoints and its strength from the configured
 * mightFactor.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF
import com.telvivo.m2.core_common.model.Vector
import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.detection.entities.BodyExtraPointType
import com.telvivo.m2.detection.entities.BodyExtraPoints
import com.telvivo.m2.detection.entities.BodyPartConfig
import com.telvivo.m2.math.sculpt.eyes.EyesSizeUpOutline
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

class BodyCalvesEffect(
    val bodyPoints: BodyExtraPoints,
    val renderConfig: BodyRenderConfig.Calves,
) : BodyGeometricApplier {
    
    /**
     * Each side's centre and rotated centre are assigned together, so a pair is null only when
     * that calf point is missing.
     */
    var leftCalfCenter: Vector? = null
    var leftCalfRotatedCenter: Vector? = null
    var rightCalfCenter: Vector? = null
    var rightCalfRotatedCenter: Vector? = null
    
    init {
        bodyPoints[BodyExtraPointType.CALF_LEFT]?.let { point ->
            leftCalfCenter = point.pos
            leftCalfRotatedCenter = point.rotatedPos
        }
        bodyPoints[BodyExtraPointType.CALF_RIGHT]?.let { point ->
            rightCalfCenter = point.pos
            rightCalfRotatedCenter = point.rotatedPos
        }
    }
    
    fun applyDistortion(
        pt: PointF,
        center: Vector,
        rotatedCenter: Vector,
        partConfig: BodyPartConfig,
        might: Float
    ): PointF {
        val distance = MathHelper.distance(pt.x, pt.y, center.x, center.y)
        val width = partConfig.width
        val height = partConfig.height
        
        // Size and angles come per calf from partConfig rather than from one body angle, so each
        // calf lens can lean on its own.
        if (distance > max(width, height)) {
            return pt
        }
        
        val rotatedX = pt.x * partConfig.cosAngle - pt.y * partConfig.sinAngle
        val rotatedY = pt.x * partConfig.sinAngle + pt.y * partConfig.cosAngle
        
        val offsetX = (rotatedCenter.x - rotatedX) / distance * height
        val offsetY = (rotatedCenter.y - rotatedY) / distance * partConfig.width
        val maxDistance =
            partConfig.width * height / sqrt(offsetX * offsetX + offsetY * offsetY)
        val result = PointF(pt.x, pt.y)
        
        if (distance <= maxDistance) {
            // The sine falloff peaks at about 0.84 when distance is 0 and reaches 0 at
            // maxDistance. It then scales every shift below.
            val factor = sin((1 - distance / maxDistance).toDouble()).toFloat()
            val dx = rotatedCenter.x - rotatedX
            val dy = rotatedCenter.y - rotatedY
            // Apply mightFactor from config
            val mightFactor = might * renderConfig.mightFactor
            val newX = result.x
            // The x and y shifts first use dx on the perpendicular angle, and their results feed
            // the dy shifts on the part angle.
            val tmpX =
                EyesSizeUpOutline.shift(partConfig.sinPiAngle, mightFactor, factor, dx, newX)
            val newY = result.y
            val tmpY =
                EyesSizeUpOutline.shift(partConfig.cosPiAngle, mightFactor, factor, dx, newY)
            result.x = EyesSizeUpOutline.shift(partConfig.sinAngle, mightFactor, factor, dy, tmpX)
            result.y = EyesSizeUpOutline.shift(partConfig.cosAngle, mightFactor, factor, dy, tmpY)
        }
        return result
    }
    
    override fun applyEffect(might: Float, point: PointF): PointF {
        // At zero strength the caller's object is returned untouched and neither lens runs.
        if (might == 0.0f) return point
        var currentPoint = point
        
        // The left lens runs first. Where the lenses overlap, the right lens moves a point the
        // left lens has already moved.
        leftCalfCenter?.let { center ->
            leftCalfRotatedCenter?.let { rotatedCenter ->
                currentPoint = applyDistortion(
                    currentPoint,
                    center,
                    rotatedCenter,
                    bodyPoints.calfLeft,
                    might
                )
            }
        }
        rightCalfCenter?.let { center ->
            rightCalfRotatedCenter?.let { rotatedCenter ->
                currentPoint = applyDistortion(
                    currentPoint,
                    center,
                    rotatedCenter,
                    bodyPoints.calfRight,
                    might
                )
            }
        }
        
        return currentPoint
    }
}
