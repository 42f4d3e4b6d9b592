package com.telvivo.m2.rendering.utils

import android.opengl.EGL14
import android.opengl.EGLSurface

/**
 * An EGL surface (window or pbuffer) bound to the context of eglCore. The creator sets eglSurface.
 */
open class EglSurfaceBase(val eglCore: EglCore) {
    var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    fun makeCurrent() {
        if (!EGL14.eglMakeCurrent(eglCore.eglDisplay, eglSurface, eglSurface, eglCore.eglContext)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }

    fun release() {
        EGL14.eglDestroySurface(eglCore.eglDisplay, eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
    }
}
