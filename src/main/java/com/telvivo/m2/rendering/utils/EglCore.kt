/*
 * Holds the EGL display, context and config one render context needs, and finds a config with
 * 8-bit RGBA for the requested GLES level. release tears down the context and display, then resets
 * every field to its empty value so the same instance can be filled again.
 */
package com.telvivo.m2.rendering.utils

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt

/**
 * Holds the EGL display, context and config of one render thread. RenderThread fills them in;
 * getConfig picks an RGBA8888 config for a GLES 2 or GLES 3 context.
 */
class EglCore {
    var eglDisplay: EGLDisplay? = EGL14.EGL_NO_DISPLAY
    var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    var eglConfig: EGLConfig? = null

    fun getConfig(version: Int): EGLConfig? {
        // Any version of 3 or above asks for a GLES 3 capable config; anything lower asks for GLES
        // 2.
        val renderableType = if (version >= 3) EGLExt.EGL_OPENGL_ES3_BIT_KHR else EGL14.EGL_OPENGL_ES2_BIT
        val attribList = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, renderableType,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        // Asks for at most one config. A failed call returns null, and a successful call with no
        // match also returns null because configs[0] is never written.
        if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, configs.size, numConfigs, 0)) {
            return null
        }
        return configs[0]
    }

    fun release() {
        // Skipped when no display is set, so a second release only resets the fields.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(eglDisplay)
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        eglConfig = null
    }
}
