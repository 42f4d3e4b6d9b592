/*
 * Forwards every GL frame to whichever BaseRenderer is currently active, while keeping a
 * MainSurfaceRenderer and a ResultRendererImpl set up for the same GL context. onSurfaceCreated
 * builds the main grids and an external OES texture wrapped in a SurfaceTexture, and each new
 * frame on that texture is handed to the result renderer on the GL thread. onSurfaceChanged then
 * sizes both renderers and their readback buffers and runs the creation callback. Both renderers
 * and the GL view must be assigned before the surface is created, because both callbacks
 * dereference them with !!.
 */
package com.telvivo.m2.opengl.renderer

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.Log
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.core_utils.ext.getTAG
import com.telvivo.m2.opengl.shapes.MainGrid
import com.telvivo.m2.opengl.view.drawframe.SimpleRenderFrame
import com.telvivo.m2.rendering.model.TextureFrame
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.renderer.BaseRenderer
import com.telvivo.m2.rendering.renderer.ResultRenderer
import com.telvivo.m2.rendering.renderer.ResultRendererImpl
import com.telvivo.m2.rendering.renderer.SurfaceTextureObserver
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.utilities.TextureHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class CombinedRenderer(
    val mainGridSources: ShadersSources,
    private val surfaceObserver: SurfaceTextureObserver,
) : GLSurfaceView.Renderer, Releasable {

    /**
     * Receives every onDrawFrame call; as a lateinit it must be assigned before the first frame,
     * and ReadResultListener switches it after a readback.
     */
    lateinit var activeRenderer: BaseRenderer
    /**
     * Monitor shared by the frame-available handler and setDrawOriginal, so changes to the result
     * renderer and their render requests happen one block at a time.
     */
    val locker = Any()

    var _surfaceRenderer: MainSurfaceRenderer? = null
    var _resultRenderer: ResultRendererImpl? = null
    var _glSurfaceView: GLSurfaceView? = null
    private var surfaceTexture: SurfaceTexture? = null
    var extTextureId = 0
    /**
     * Runs at the end of every onSurfaceChanged, after both renderers have their new size and
     * buffers.
     */
    var onCreateCallback: () -> Unit = {}
    /**
     * Reset on each onSurfaceCreated, so the original texture is uploaded once per GL context, on
     * the first size change after creation.
     */
    private var originalTextureCreated = false

    override fun onDrawFrame(gl: GL10) {
        activeRenderer.onDrawFrame(gl)
    }

    override fun onSurfaceChanged(gl: GL10, surfaceWidth: Int, surfaceHeight: Int) {
        // Clears with the clear color set earlier; the color set on the next line only applies to
        // later clears.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glClearColor(0.7254902f, 0.7294118f, 0.73333335f, 1f)
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight)
        _surfaceRenderer!!.surfaceWidth = surfaceWidth
        _surfaceRenderer!!.surfaceHeight = surfaceHeight
        // Four bytes per RGBA pixel, so a 1080x1920 surface needs 8,294,400 bytes; it is
        // reallocated on every size change so it always matches the surface.
        _surfaceRenderer!!.pixelBuffer =
            ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4)
                .order(ByteOrder.LITTLE_ENDIAN)
        _resultRenderer!!.surfaceWidth = surfaceWidth
        _resultRenderer!!.surfaceHeight = surfaceHeight
        _resultRenderer!!.pixelBuffer =
            ByteBuffer.allocateDirect(surfaceWidth * surfaceHeight * 4)
                .order(ByteOrder.LITTLE_ENDIAN)
        // The upload needs a live GL context, and the flag keeps later resizes from creating the
        // texture again.
        if (!originalTextureCreated) {
            _resultRenderer!!.resultDrawer.apply {
                originalTexture = TextureHelper.createTexture(originalImage)
            }
            originalTextureCreated = true
        }
        // The observer is only notified once onSurfaceCreated has stored a SurfaceTexture.
        surfaceTexture?.let { surfaceObserver.onSurfaceChanged(it, surfaceWidth, surfaceHeight) }
        onCreateCallback.invoke()
    }


    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        originalTextureCreated = false

        _surfaceRenderer!!.apply {
            baseDrawFrame = SimpleRenderFrame()
            currentMainGrid = MainGrid(currentImage, mainGridSources)
            mainGridCopy = MainGrid(initialImage, mainGridSources)
            chapterGridCopy = MainGrid(currentImage, mainGridSources)
        }

        _resultRenderer!!.apply {

            // SurfaceTexture needs a texture on the external OES target to receive its frames, so
            // one is generated and set to linear filtering with clamp-to-edge wrapping.
            val textures = IntArray(1)
            GLES20.glGenTextures(1, textures, 0)
            GlUtils.checkGlError("glGenTextures")
            val textureId = textures[0]
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            GlUtils.checkGlError("glBindTexture $textureId")

            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE
            )
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE
            )
            GlUtils.checkGlError("glTexParameter")
            extTextureId = textureId
        }
        val texture = SurfaceTexture(extTextureId)
        // The listener can fire on another thread, so the update is queued onto the GL thread,
        // where the context that owns extTextureId is current.
        texture.setOnFrameAvailableListener {
            _glSurfaceView?.queueEvent {
                try {
                    // it is the SurfaceTexture given to the listener; the newest frame is latched
                    // into extTextureId before the result renderer is pointed at it.
                    it.updateTexImage()
                    synchronized(locker) {
                        _resultRenderer!!.setResultFrame(TextureFrame(extTextureId))
                        _glSurfaceView!!.requestRender()
                    }
                } catch (e: IllegalStateException) {
                    Log.e(getTAG(texture), "Error during surface update", e)
                }
            }
        }
        surfaceObserver.onSurfaceCreated()
        surfaceTexture = texture
    }

    /**
     * The SurfaceTexture is released before its GL texture is deleted, and the deletion only takes
     * effect on the GL thread with the context current. The references are then dropped.
     */
    override fun release() {
        surfaceTexture?.release()
        _resultRenderer?.release()
        GLES20.glDeleteTextures(1, intArrayOf(extTextureId), 0)
        surfaceTexture = null
        _resultRenderer = null
        _surfaceRenderer = null
        _glSurfaceView = null
    }

    /**
     * Has no effect unless the result renderer is active; otherwise the flag stays as it was. The
     * render request makes the change visible at once.
     */
    fun setDrawOriginal(isDrawOriginal: Boolean) {
        synchronized(locker) {
            if (activeRenderer is ResultRenderer) {
                _resultRenderer!!.isDrawOriginal = isDrawOriginal
                _glSurfaceView!!.requestRender()
            }
        }
    }
}
