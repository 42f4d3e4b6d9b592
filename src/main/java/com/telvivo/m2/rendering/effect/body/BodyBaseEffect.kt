/*
 * Shared compositing step for body effects: one shader program takes an original texture, a skin
 * mask and an effect texture and draws a full quad into a given frame buffer with an opacity. init
 * links the program from sources and caches its attribute and uniform locations in fields, and
 * draw reads those fields, so init has to run first on the GL thread. The quad geometry and the
 * aspect ratio vector are built once at construction from the viewport and image sizes and reused
 * by every draw.
 */
package com.telvivo.m2.rendering.effect.body

import android.graphics.Bitmap
import android.opengl.GLES20
import android.util.Size
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.config.BodyRenderConfig
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.FloatBuffer
import java.nio.ShortBuffer

@WorkerThread
internal abstract class BodyBaseEffect<T : BodyRenderConfig> @MainThread protected constructor(
    protected val sources: ShadersSources,
    viewportSize: Size,
    imageSize: Size,
    protected val onSaveCallback: ((Bitmap) -> Unit),
) : Releasable {

    /**
     * Zero until init links the program; BodyEvenSkinEffect deletes it in release.
     */
    var baseProgram: Int = 0
    private var attrVertices: Int = 0
    private var attrTextureVertices: Int = 0
    private var scaleRatioHandle: Int = 0
    private var originalTextureHandle: Int = 0
    private var skinMaskHandle: Int = 0
    /**
     * Visible to subclasses, unlike the other cached locations.
     */
    protected var effectTextureHandle: Int = 0
    protected var opacityHandle: Int = 0

    protected val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    protected val textureVertexBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    protected val indicesBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Scale ratio from the viewport width and height against the image size, uploaded as
     * uScaleRatio on every draw.
     */
    protected val ratioVector: FloatBuffer =
        RenderingHelper.getRatioVector(viewportSize.width, viewportSize.height, imageSize)

    /**
     * Becomes true only at the end of init, after every location is cached.
     */
    var isInitialized: Boolean = false
        protected set

    @CallSuper
    fun init(config: T) {
        baseProgram = ShaderHelper.createAndLinkProgram(sources)
        // A name the linked shader does not use yields -1, and GL ignores uniform calls made at
        // location -1.
        attrVertices = GLES20.glGetAttribLocation(baseProgram, "aPosition")
        attrTextureVertices = GLES20.glGetAttribLocation(baseProgram, "aTexCoord")
        scaleRatioHandle = GLES20.glGetUniformLocation(baseProgram, "uScaleRatio")
        originalTextureHandle =
            GLES20.glGetUniformLocation(baseProgram, "uOriginalTexture")
        skinMaskHandle = GLES20.glGetUniformLocation(baseProgram, "uSkinMask")
        effectTextureHandle =
            GLES20.glGetUniformLocation(baseProgram, "uEffectTexture")
        opacityHandle = GLES20.glGetUniformLocation(baseProgram, "uOpacity")

        isInitialized = true
    }

    fun draw(
        frameBuffer: FrameBufferObject,
        originalTexture: TextureObject,
        skinMaskTexture: TextureObject,
        effectTexture: TextureObject,
        opacity: Float
    ) {
        // Neither clears the target nor sets the viewport, so it draws over existing content at
        // the current viewport, and it leaves the frame buffer bound afterwards.
        val frameBufferId = frameBuffer.id
        // Bind frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId)

        // Use the effect program
        GLES20.glUseProgram(baseProgram)

        // Set the original texture as the 1st input for the skin shader
        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
        // Set the skin mask texture as the 2nd input for the skin shader
        GlUtils.setupSampler(1, skinMaskHandle, skinMaskTexture)
        // Set the effect texture as the 3rd input for the skin shader
        GlUtils.setupSampler(2, effectTextureHandle, effectTexture)

        // Two floats per vertex, tightly packed (stride 0), read straight from client-side
        // buffers.
        GLES20.glEnableVertexAttribArray(attrVertices)
        GLES20.glVertexAttribPointer(
            attrVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        GLES20.glEnableVertexAttribArray(attrTextureVertices)
        GLES20.glVertexAttribPointer(
            attrTextureVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )
        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)

        GLES20.glUniform1f(opacityHandle, opacity)

        // Six unsigned-short indices form the two triangles of the quad.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Attribute arrays are disabled and the program unbound so the next pass does not inherit
        // them.
        GLES20.glDisableVertexAttribArray(attrVertices)
        GLES20.glDisableVertexAttribArray(attrTextureVertices)

        GLES20.glUseProgram(0)
    }
}
