/*
 * Owns one EGL context and renders an optional GlEffectDrawer either into a window surface
 * (REGULAR) or into an offscreen pbuffer (any other type). preRunInit builds the display and
 * context, RenderHandler messages then create the surface, set the effect and draw, and
 * postRunClear tears down drawer, surface and context in that order. The drawer, surface and
 * viewport are shared between these steps. A drawer set before any surface exists is kept and
 * initialised once the first surface is created.
 */
package com.telvivo.m2.rendering.renderer

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Looper
import android.util.Log

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.core_utils.concurrency.BaseWorkThread
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.rendering.effect.GlEffectDrawer
import com.telvivo.m2.rendering.model.DrawAfterType
import com.telvivo.m2.rendering.utils.EglCore
import com.telvivo.m2.rendering.utils.EglSurfaceBase
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.GlViewport
import com.telvivo.m2.rendering.utils.OffscreenSurface
import com.telvivo.m2.rendering.utils.WindowSurface

class RenderThread(val type: RenderType = RenderType.REGULAR) : BaseWorkThread<RenderHandler>(), Releasable {

    /**
     * Null until preRunInit finishes and again after postRunClear; while it is null, createSurface
     * only records the size and handleDraw does nothing.
     */
    var eglCore: EglCore? = null
    /**
     * The current draw target, null until the first createSurface; each later createSurface
     * releases it and builds a new one.
     */
    var eglSurface: EglSurfaceBase? = null
    /**
     * Drawn by handleDraw; RenderHandler assigns it for message 10, and postRunClear releases it.
     */
    var effectDrawer: GlEffectDrawer? = null
    /**
     * Size passed to glViewport; createSurface updates it even when no EGL core exists.
     */
    val viewport = GlViewport(0, 0)

    override fun constructHandler(looper: Looper): RenderHandler = RenderHandler(
        thread = this,
        looper = looper,
    )

    /**
     * Throws if the display cannot be obtained or initialised, or if no GLES 2 config exists once
     * GLES 3 has failed.
     */
    override fun preRunInit() {
        val eglCore = EglCore()
        eglCore.eglDisplay = EGL14.EGL_NO_DISPLAY
        eglCore.eglContext = EGL14.EGL_NO_CONTEXT
        val sharedContext = EGL14.EGL_NO_CONTEXT
        if (eglCore.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("EGL already set up")
        }
        eglCore.eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (eglCore.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("Unable to get EGL14 display")
        }
        // eglInitialize writes the major version into index 0 and the minor version into index 1.
        val version = IntArray(2)
        if (!EGL14.eglInitialize(eglCore.eglDisplay, version, 0, version, 1)) {
            eglCore.eglDisplay = null
            throw RuntimeException("Unable to initialize EGL14")
        }

        // try a GLES 3 context first
        val config3 = eglCore.getConfig(3)
        // The GLES 3 context is kept only if eglGetError reports success; otherwise eglContext
        // stays EGL_NO_CONTEXT and the GLES 2 path runs.
        if (config3 != null) {
            val attribs3 = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE)
            val context = EGL14.eglCreateContext(eglCore.eglDisplay, config3, sharedContext, attribs3, 0)
            if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                eglCore.eglConfig = config3
                eglCore.eglContext = context!!
            }
        }

        // fall back to GLES 2
        if (eglCore.eglContext == EGL14.EGL_NO_CONTEXT) {
            val config2 = eglCore.getConfig(2)
                ?: throw RuntimeException("Unable to find a suitable EGLConfig")
            val attribs2 = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
            val context = EGL14.eglCreateContext(eglCore.eglDisplay, config2, sharedContext, attribs2, 0)
            GlUtils.checkGlError("eglCreateContext")
            if (context == null || context == EGL14.EGL_NO_CONTEXT) {
                throw RuntimeException("Unable to create EGL context")
            }
            eglCore.eglConfig = config2
            eglCore.eglContext = context
        }

        // Reads back the client version actually granted, e.g. 3 when the first attempt succeeded,
        // for logging only.
        val values = IntArray(1)
        EGL14.eglQueryContext(eglCore.eglDisplay, eglCore.eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, values, 0)
        Log.d(eglCore.TAG, "EGL_CONTEXT_CLIENT_VERSION ${values[0]}")
        // Assigned only after a context exists, so any throw above leaves the field null.
        this.eglCore = eglCore

        // Fixed 2D state: no culling, depth test or blending, and a fully transparent black clear
        // colour used by handleDraw.
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    /**
     * The drawer is released while its surface is current so its GL objects belong to a live
     * context; the surface follows, and the context is unbound before the core is released.
     */
    override fun postRunClear() {
        effectDrawer?.let {
            eglSurface?.makeCurrent()
            it.release()
        }
        effectDrawer = null
        eglSurface?.release()
        eglSurface = null
        eglCore?.let {
            if (!EGL14.eglMakeCurrent(
                    it.eglDisplay,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT,
                )
            ) {
                throw RuntimeException("eglMakeCurrent failed")
            }
            it.release()
        }
        eglCore = null
    }

    /**
     * Called for message 2; any previous surface is released and a new one is built at the given
     * size.
     */
    fun createSurface(surfaceTexture: SurfaceTexture, surfaceWidth: Int, surfaceHeight: Int) {
        val eglCore = eglCore

        if (eglCore != null) {
            // A drawer set before the first surface was not initialised; it is once this surface is built.
            val initDrawer = eglSurface == null
            eglSurface?.release()
            eglSurface = when (type) {
                RenderType.REGULAR -> {
                    // Sizes the SurfaceTexture's buffers to the requested size, e.g. 1080x1920,
                    // before the window surface wraps it.
                    surfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight)
                    val windowSurface = WindowSurface(eglCore)
                    if (windowSurface.eglSurface != EGL14.EGL_NO_SURFACE) {
                        throw IllegalStateException("surface already created")
                    }
                    // A window surface takes its size from the SurfaceTexture, so only the
                    // terminator is passed.
                    val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
                    val surface = EGL14.eglCreateWindowSurface(
                        eglCore.eglDisplay,
                        eglCore.eglConfig,
                        surfaceTexture,
                        surfaceAttribs,
                        0,
                    )
                    GlUtils.checkGlError("eglCreateWindowSurface")
                    if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
                        throw RuntimeException("surface was null")
                    }
                    windowSurface.eglSurface = surface
                    windowSurface
                }
                else -> {
                    val offscreenSurface = OffscreenSurface(eglCore)
                    if (offscreenSurface.eglSurface !== EGL14.EGL_NO_SURFACE) {
                        throw IllegalStateException("surface already created")
                    }
                    // A pbuffer needs an explicit size, given as key/value pairs ending with
                    // EGL_NONE.
                    val surfaceAttribs = intArrayOf(
                        EGL14.EGL_WIDTH, surfaceWidth,
                        EGL14.EGL_HEIGHT, surfaceHeight,
                        EGL14.EGL_NONE,
                    )
                    val surface = EGL14.eglCreatePbufferSurface(
                        eglCore.eglDisplay,
                        eglCore.eglConfig,
                        surfaceAttribs,
                        0,
                    )
                    GlUtils.checkGlError("eglCreatePbufferSurface")
                    if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
                        throw RuntimeException("surface was null")
                    }
                    offscreenSurface.eglSurface = surface
                    offscreenSurface
                }
            }
            // DO_NOT_DRAW initialises the pending drawer against the new surface without drawing a
            // frame.
            if (initDrawer) setEffect(effectDrawer, DrawAfterType.DO_NOT_DRAW)
        }

        viewport.width = surfaceWidth
        viewport.height = surfaceHeight
    }

    /**
     * Makes the surface current and initialises the given drawer, then, depending on afterType,
     * returns, draws at once, or sleeps 50 or 250 ms before one draw.
     */
    fun setEffect(glEffectDrawer: GlEffectDrawer?, afterType: DrawAfterType) {
        // With no surface the drawer is neither initialised nor drawn; createSurface initialises it.
        if (eglSurface == null) {
            return
        }
        eglSurface!!.makeCurrent()
        glEffectDrawer?.init()

        when (afterType) {
            DrawAfterType.DO_NOT_DRAW -> {
                return
            }
            DrawAfterType.DEFAULT -> {
                // do nothing
            }
            DrawAfterType.NORMAL_SLEEP -> {
                // The sleep blocks this thread, so queued messages wait until the draw has run.
                Thread.sleep(50)
            }
            DrawAfterType.LONG_SLEEP -> {
                Thread.sleep(250)
            }
        }

        handleDraw()
    }

    /**
     * Binds framebuffer 0 so that drawing targets the surface rather than any framebuffer object
     * left bound, clears it to the transparent colour, lets the drawer draw, then swaps.
     */
    fun handleDraw() {
        val eglSurface = eglSurface ?: return
        eglCore ?: return
        eglSurface.makeCurrent()
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, viewport.width, viewport.height)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        effectDrawer?.draw()

        // A failed swap is only logged; the frame is lost but the thread keeps running.
        if (!EGL14.eglSwapBuffers(eglSurface.eglCore.eglDisplay, eglSurface.eglSurface)) {
            Log.w(eglSurface.TAG, "WARNING: swapBuffers() failed")
        }
    }

    /**
     * Only quits the looper; freeing EGL resources is left to postRunClear.
     */
    override fun release() {
        handler?.looper?.quit()
    }

}
