package com.telvivo.m2.rendering.renderer

/**
 * What a RenderThread draws into: REGULAR a window surface over a SurfaceTexture, OFFSCREEN a
 * pbuffer of the surface's size.
 */
enum class RenderType {
    REGULAR,
    OFFSCREEN
}
