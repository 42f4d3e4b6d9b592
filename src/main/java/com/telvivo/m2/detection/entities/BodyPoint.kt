/*
 * A landmark's normalized position with a visibility flag.
 */
package com.telvivo.m2.detection.entities

import android.graphics.PointF

data class BodyPoint(
    val landmark: BodyLandmark,
    val visible: Boolean,
    val pos: PointF
) {
    /**
     * Placeholder for an undetected landmark: hidden and at the origin.
     */
    constructor(landmark: BodyLandmark) : this(landmark, false, PointF(0f, 0f))
}
