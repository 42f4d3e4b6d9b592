package com.telvivo.m2.rendering.utils

/**
 * Creates an offscreen surface.
 */
class OffscreenSurface(egl : EglCore) : EglSurfaceBase(egl) {

}
