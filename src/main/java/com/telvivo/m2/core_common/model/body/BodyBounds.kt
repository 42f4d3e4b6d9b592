/*
 * Holds a body's bounding box as four Float edges with preset defaults between 0 and 1.
 */
package com.telvivo.m2.core_common.model.body

data class BodyBounds(
    val left: Float = 0.36329675f,
    val top: Float = 0.12412122f,
    val right: Float = 0.67458993f,
    val bottom: Float = 0.95216525f,
)
