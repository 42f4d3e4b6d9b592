/*
 * Callback interface for when a surface is created and when its SurfaceTexture or size changes.
 */
package com.telvivo.m2.rendering.renderer

import android.graphics.SurfaceTexture

interface SurfaceTextureObserver {
    fun onSurfaceCreated()
    fun onSurfaceChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int)
}
