/*
 * Describes a gesture indicator by its radius and whether it animates; the three nested items add
 * mask brush settings, a reshape radius or an explicit center.
 */
package com.telvivo.m2.model.items

import android.graphics.PointF
import com.telvivo.m2.model.enums.BrushConfigType

internal abstract class GestureItem(
    open val radius: Float,
    open val showAnimated: Boolean,
) {

    /**
     * Passes true to the base, so mask items always show animated.
     */
    data class MaskCenteredItem(
        override val radius: Float,
        val opacity: Float,
        val softness: Float,
        val configType: BrushConfigType,
    ) : GestureItem(radius, true)

    data class ReshapeCenteredItem(
        override val radius: Float
    ) : GestureItem(radius, true)

    data class RegularItem(
        override val radius: Float,
        val center: PointF,
        override val showAnimated: Boolean,
    ) : GestureItem(radius, showAnimated)
}
