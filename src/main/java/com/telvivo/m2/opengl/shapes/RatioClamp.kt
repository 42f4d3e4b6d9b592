/*
 * Maps an offset to its fraction of the span valueMax − valueMin, limited through
 * MathHelper.clamp.
 */
package com.telvivo.m2.opengl.shapes

import com.telvivo.m2.core_utils.MathHelper

object RatioClamp {

    fun clampRatio(
        valueMax: Float,
        valueMin: Float,
        current: Float,
        maxRatio: Float,
    ): Float = MathHelper.clamp(current / (valueMax - valueMin), maxRatio)
}
