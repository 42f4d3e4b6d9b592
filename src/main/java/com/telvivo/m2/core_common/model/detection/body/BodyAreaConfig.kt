package com.telvivo.m2.core_common.model.detection.body

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Data class containing the configuration values for a body area: its size and rotation angle,
 * together with the precomputed sine and cosine of the angle and of the angle turned by a quarter turn.
 */
data class BodyAreaConfig(
    val width: Float,
    val height: Float,
    val angleRadians: Float,
    val cosAngle: Float,
    val sinAngle: Float,
    val cosPiAngle: Float,
    val sinPiAngle: Float
) {
    companion object {
        /**
         * Default: zero size, no rotation. cos 0 = 1, sin 0 = 0; the quarter turn gives sinPiAngle
         * = 1 and cosPiAngle about 6e-17, not exactly 0.
         */
        operator fun invoke(): BodyAreaConfig {
            val angleRadians = 0f
            return BodyAreaConfig(
                width = 0f,
                height = 0f,
                angleRadians = angleRadians,
                cosAngle = cos(angleRadians),
                sinAngle = sin(angleRadians),
                cosPiAngle = cos(angleRadians + PI / 2).toFloat(),
                sinPiAngle = sin(angleRadians + PI / 2).toFloat()
            )
        }
    }
}
