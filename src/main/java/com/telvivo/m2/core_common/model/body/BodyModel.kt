/*
 * Bundles a body's image size, landmark points, part sizes and bounds, and scales distances
 * against shoulder width.
 */
package com.telvivo.m2.core_common.model.body

import android.util.Size

data class BodyModel(
    val originalSize: Size,
    val bodyPoints: Map<BodyLandmark, Pair<Float, Float>>,
    val partSizes: BodyPartSizes,
    val bounds: BodyBounds,
) {
    /**
     * For example, width 1000, fraction 0.1, ratio 2 and shouldersWidth 0.2 give 100 * 2 / 200 =
     * 1.
     */
    fun scaleByModel(fraction: Float, ratio: Float): Float {
        val distance = originalSize.width * fraction
        val shoulderWidth = partSizes.shouldersWidth * originalSize.width
        // A shoulder width under 1 becomes 1, so a zero width never causes a division by zero.
        val svelteFactor =  if (shoulderWidth < 1) 1f else shoulderWidth

        return distance * ratio / svelteFactor
    }
}
