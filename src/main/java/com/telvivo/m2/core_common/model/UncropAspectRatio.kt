/*
 * Describes how an uncrop grows an image, either to a fixed width-to-height ratio or by a separate
 * extra amount on each side. Because the class is sealed, a when expression over it can be
 * exhaustive.
 */
package com.telvivo.m2.core_common.model

sealed class UncropAspectRatio {
    /**
     * Fixed is open so the preset objects can extend it, and it can also be built directly with
     * any ratio, such as Fixed(3f, 2f).
     */
    open class Fixed(val width: Float, val height: Float) : UncropAspectRatio()

    data object AspectRatio1x1 : Fixed(1.0f, 1.0f)
    data object AspectRatio3x4 : Fixed(3.0f, 4.0f)
    data object AspectRatio4x3 : Fixed(4.0f, 3.0f)

    data object AspectRatio4x5 : Fixed(4.0f, 5.0f)
    data object AspectRatio2x1 : Fixed(2.0f, 1.0f)
    data object AspectRatio9x16 : Fixed(9.0f, 16.0f)
    data object AspectRatio16x9 : Fixed(16.0f, 9.0f)
    data object AspectRatio2x3 : Fixed(2.0f, 3.0f)

    /**
     * Gives one extra percentage per edge instead of a ratio.
     */
    data class Custom(val topExtraPercent: Float, val bottomExtraPercent: Float, val leftExtraPercent: Float, val rightExtraPercent: Float) : UncropAspectRatio()
}
