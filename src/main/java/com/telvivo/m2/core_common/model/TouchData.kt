/*
 * Snapshot of a touch as plain values: press state, start, end and previous positions, and current
 * and previous speed on each axis.
 */
package com.telvivo.m2.core_common.model

data class TouchData(
    val pressed: Boolean,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val prevX: Float,
    val prevY: Float,
    val speedX: Float,
    val speedY: Float,
    val prevSpeedX: Float,
    val prevSpeedY: Float
)
