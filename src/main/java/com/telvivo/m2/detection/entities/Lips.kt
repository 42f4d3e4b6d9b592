/*
 * Carries a detected mouth's geometry as plain values: centers and sizes of the mouth and of each
 * lip, a tilt in radians, an open flag and two outline point lists.
 */
package com.telvivo.m2.detection.entities

import android.graphics.PointF

data class Lips(

    val center: PointF,

    val centerTeeth: PointF,

    val topCenter: PointF,
    val topWidth: Float,
    val topHeight: Float,

    val mouthWidth: Float,
    val mouthHeight: Float,

    val bottomCenter: PointF,
    val bottomWidth: Float,
    val bottomHeight: Float,

    val angleRadians: Float,

    val isMouthOpen: Boolean,

    val relativeOuterPoints: List<PointF>,
    val relativeInnerPoints: List<PointF>
)
