/*
 * Immutable touch snapshot with press flag, start and end points, previous position, and current
 * and previous speeds.
 */
package com.telvivo.m2.opengl

data class TouchData(
    val pressed: Boolean,
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val prevXPos: Float,
    val prevYPos: Float,
    val speedX: Float,
    val speedY: Float,
    val prevSpeedX: Float,
    val prevSpeedY: Float
)
