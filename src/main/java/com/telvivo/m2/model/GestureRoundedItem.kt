/*
 * Round gesture items with a relative radius and an animation flag, either centered, animated by
 * default, or placed at an explicit point.
 */
package com.telvivo.m2.model

import android.graphics.PointF

abstract class GestureRoundedItem(
    open val relativeRadius: Float,
    open val showAnimated: Boolean,
) {
    data class CenteredItem(
        override val relativeRadius: Float,
        override val showAnimated: Boolean = true,
    ) : GestureRoundedItem(relativeRadius, showAnimated)

    data class RegularItem(val centerPoint: PointF, override val relativeRadius: Float, override val showAnimated: Boolean) :
        GestureRoundedItem(relativeRadius, showAnimated)
}
