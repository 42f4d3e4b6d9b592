/*
 * Left and right points, either of which may be missing.
 */
package com.telvivo.m2.core_common.model.detection.body

import android.graphics.PointF

data class NullableParedPoints(
    val left: PointF?,
    val right: PointF?
) {
    /**
     * Midpoint when both exist, otherwise whichever one exists, or null.
     */
    val centerPoint: PointF? get() {
        val centerPoint = if (left != null && right != null) {
            PointF(
                left.x + (right.x - left.x) / 2,
                left.y + (right.y - left.y) / 2,
            )

        } else {
            left ?: right
        }
        return centerPoint
    }
}
