/*
 * Declares WindowSurface, which hands its EglCore straight to EglSurfaceBase.
 */
package com.telvivo.m2.rendering.utils

class WindowSurface(
    eglCore: EglCore
) : EglSurfaceBase(eglCore)
