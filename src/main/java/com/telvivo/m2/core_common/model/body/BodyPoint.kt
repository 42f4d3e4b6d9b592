/*
 * Pairs a landmark with a visibility flag and x, y and z coordinates.
 */
package com.telvivo.m2.core_common.model.body

import android.graphics.PointF

data class BodyPoint(
    val landmark: BodyLandmark,
    val visible: Boolean,
    val x: Float,
    val y: Float,
    val z: Float,
) {
    /**
     * Stands for a landmark with no data: invisible, at the origin.
     */
    constructor(landmark: BodyLandmark) : this(
        landmark = landmark,
        visible = false,
        x = 0f,
        y = 0f,
        z = 0f,
    )

    /**
     * Built from x and y only and declared in the body, so equals and hashCode ignore it.
     */
    val plainPosition = PointF(x, y)
}
