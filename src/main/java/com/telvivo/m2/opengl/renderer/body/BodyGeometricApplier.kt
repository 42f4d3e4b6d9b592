/*
 * Maps a point to a new point for a given effect strength factor.
 */
package com.telvivo.m2.opengl.renderer.body

import android.graphics.PointF

interface BodyGeometricApplier {
    fun applyEffect(factor: Float, point: PointF): PointF
}
