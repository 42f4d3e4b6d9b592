/*
 * Holds start and end coordinates and a pressed flag as one value; every field has a default, so
 * MousePositions() gives all zeros and pressed false.
 */
package com.telvivo.m2.opengl

data class MousePositions(val startX: Float = 0f,
                          val startY: Float = 0f,
                          val endX: Float = 0f,
                          val endY: Float = 0f,
                          val pressed: Boolean = false)
