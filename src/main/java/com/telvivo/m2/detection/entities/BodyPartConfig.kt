/*
 * Describes a body part's width and height, plus the precomputed cosine and sine of its angle and
 * of that angle turned a further quarter turn.
 */
package com.telvivo.m2.detection.entities

data class BodyPartConfig(
    val width: Float,
    val height: Float,
    val cosAngle: Float,
    val sinAngle: Float,
    val cosPiAngle: Float,
    val sinPiAngle: Float,
) {
    companion object {
        /**
         * Lets BodyPartConfig(width, height, angle) be called like a constructor, with the angle
         * in radians; for example, angle 0 gives cosAngle 1, sinAngle 0, cosPiAngle ≈ 0 and
         * sinPiAngle 1.
         */
        operator fun invoke(width: Float, height: Float, angle: Float): BodyPartConfig {
            return BodyPartConfig(
                width = width,
                height = height,
                cosAngle = Math.cos(angle.toDouble()).toFloat(),
                sinAngle = Math.sin(angle.toDouble()).toFloat(),
                cosPiAngle = Math.cos(angle + Math.PI * 0.5).toFloat(),
                sinPiAngle = Math.sin(angle + Math.PI * 0.5).toFloat(),
            )
        }
    }
}
