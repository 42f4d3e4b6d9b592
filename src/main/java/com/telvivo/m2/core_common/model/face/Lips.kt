/*
 * Immutable value holding lip measurements, an open-mouth flag, and outer and inner outline
 * points.
 */
package com.telvivo.m2.core_common.model.face

import android.graphics.PointF

data class Lips(
    val center: PointF,
    val topHeight: Float,
    val mouthWidth: Float,
    val bottomHeight: Float,
    val isMouthOpen: Boolean,
    val relativeOuterPoints: List<PointF>,
    val relativeInnerPoints: List<PointF>
)
