/*
 * Holds a left and a right point, both required, as a data class.
 */
package com.telvivo.m2.core_common.model.detection.body

import android.graphics.PointF

data class ParedPoints(
    val left: PointF,
    val right: PointF,
) {

}
