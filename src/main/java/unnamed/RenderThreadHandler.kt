/*
 * Dispatches messages on the render looper to a RenderController by their what code: surface
 * setup, stage swap, frame draw and release. A surface message creates either an EGL window
 * surface or a pbuffer, depending on surfaceKind, stores it on the controller and then records the
 * size. A stage message needs that stored surface to make its context current before preparing the
 * stage, so a surface message must be handled first for a stage to be installed.
 */
package unnamed

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.telvivo.m2.rendering.utils.GlUtils
import java.lang.ref.WeakReference

/**
 * Handles render messages for a [RenderController].
 *
 * The controller is held only through a weak reference.
 */
class RenderThreadHandler(renderer: RenderController, looper: Looper) : Handler(looper) {

    @JvmField
    val ownerRef = WeakReference(renderer)

    override fun handleMessage(msg: Message) {
        // Messages arriving after the controller has been collected are silently dropped.
        val renderer = ownerRef.get() ?: return

        when (msg.what) {
            // Code 1 is accepted and ignored, unlike unknown codes, which are logged.
            1 -> {
                // nothing to do
            }
            2 -> handleSurface(renderer, msg)
            10 -> handleStage(renderer, msg)
            11 -> renderer.drawFrame()
            3 -> renderer.release()
            else -> logError("Unknown message ${msg.what}")
        }
    }

    private fun handleSurface(renderer: RenderController, msg: Message) {
        // obj must be a SurfaceTexture, with arg1 as the width and arg2 as the height; any other
        // obj type throws ClassCastException on this thread.
        val surface = msg.obj as SurfaceTexture
        val surfaceWidth = msg.arg1
        val surfaceHeight = msg.arg2
        val canvas = renderer.canvas

        if (canvas != null) {
            // release any previously created surface
            renderer.eglSurface?.release()

            val surfaceUnit = if (renderer.surfaceKind == SurfaceKind.REGULAR) {
                surface.setDefaultBufferSize(surfaceWidth, surfaceHeight)
                val su = EglSurfaceFactory(canvas, 1)
                if (su.surface != EGL14.EGL_NO_SURFACE) {
                    logWarning("surface already created")
                    // Returning here skips storing a new unit and skips the size update below.
                    return
                }
                // A list holding only EGL_NONE sets no attributes; the window size comes from the
                // buffer size set on the SurfaceTexture above.
                val attrs = intArrayOf(EGL14.EGL_NONE)
                val surfaceResult = EGL14.eglCreateWindowSurface(
                    canvas.display,
                    canvas.config,
                    surface,
                    attrs,
                    0
                )

                GlUtils.checkGlError("eglCreateWindowSurface")
                // On failure the method returns, so the size fields below are not updated.
                if (surfaceResult == null || surfaceResult == EGL14.EGL_NO_SURFACE) {
                    logError("no surface was created")
                    return
                } else {
                    su.surface = surfaceResult
                    su
                }
            } else {
                val su = EglSurfaceFactory(canvas, 0)
                if (su.surface !== EGL14.EGL_NO_SURFACE) {
                    logWarning("surface already created")
                    return
                }
                // A pbuffer has no window, so its size is passed explicitly: 1080 by 1920 gives
                // WIDTH, 1080, HEIGHT, 1920, NONE.
                val attrs = intArrayOf(
                    EGL14.EGL_WIDTH, surfaceWidth,
                    EGL14.EGL_HEIGHT, surfaceHeight,
                    EGL14.EGL_NONE
                )

                val surfaceResult = EGL14.eglCreatePbufferSurface(
                    canvas.display,
                    canvas.config,
                    attrs,
                    0
                )

                GlUtils.checkGlError("eglCreatePbufferSurface")
                if (surfaceResult == null || surfaceResult == EGL14.EGL_NO_SURFACE) {
                    logError("no surface was created")
                    return
                } else {
                    su.surface = surfaceResult
                    su
                }
            }

            renderer.eglSurface = surfaceUnit
        }

        // Configure Render Surface
        val surfaceSize = renderer.surfaceSize
        // Runs even when canvas is null, so the size is recorded without any EGL surface.
        surfaceSize.width = surfaceWidth
        surfaceSize.height = surfaceHeight
    }

    private fun handleStage(renderer: RenderController, msg: Message) {
        // A null obj clears the current stage without installing a new one.
        val newStage = msg.obj as RenderStage?
        val drawMode = DrawMode.fromInt(msg.arg1)

        // Release the previous stage
        renderer.stage?.release()
        // Cleared before the surface check, so a missing surface leaves no stage rather than a
        // released one.
        renderer.stage = null

        val renderSurface = renderer.eglSurface ?: return

        // Done before prepare so that any GL work in prepare targets this surface's context.
        renderSurface.makeEglCurrent()

        newStage?.prepare()
        renderer.stage = newStage

        if (drawMode == DrawMode.DO_NOT_DRAW) return

        // Some draw modes wait before the frame is drawn
        when (drawMode.ordinal) {
            // Ordinal 2 sleeps 50 ms and ordinal 3 sleeps 250 ms, blocking this looper; other
            // modes draw at once.
            2 -> Thread.sleep(50)
            3 -> Thread.sleep(250)
        }
        renderer.drawFrame()
    }
}
