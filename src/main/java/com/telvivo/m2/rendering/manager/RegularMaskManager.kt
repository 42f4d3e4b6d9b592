/*
 * Links three GL shader programs from a fixed source set and draws a blurred mask pass into a
 * framebuffer. The constructor links the programs and keeps the blur program's attribute and
 * uniform handles. drawBlurMask binds the target framebuffer, clears it, puts the two mask
 * textures on units 0 and 1, sets the resolution, radius and scale-ratio uniforms, and draws a
 * full-screen quad from lazily built buffers. It then rebinds the default framebuffer.
 * Construction and drawing issue GLES20 calls, so both need a thread with a current GL context.
 */
package com.telvivo.m2.rendering.manager

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.RegularMaskShadersSources
import com.telvivo.m2.rendering.sources.regularMaskManagerSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import kotlin.LazyThreadSafetyMode

class RegularMaskManager(
    viewportSize: Size,
    imageSize: Size
) {

    /**
     * Computed once from the viewport and image sizes, then sent to the blur shader's uScaleRatio
     * as a single vec2.
     */
    val ratioVector = RenderingHelper.getRatioVector(
        viewportSize.width,
        viewportSize.height,
        imageSize
    )

    val removeMaskProgram: Int

    val multiplyMaskProgram: Int

    val blurProgram: Int
    val blurAttrPositionHandle: Int
    val blurAttrTexCoordHandle: Int
    val originalTexHandle: Int
    val blurMaskTexHandle: Int
    val blurResolutionHandle: Int
    val blurScaleRatioHandle: Int
    val blurRadiusHandle: Int

    /**
     * Quad corners in clip space as x,y pairs: bottom-left, top-left, top-right, bottom-right. The
     * lazy value has no locking, so it is only safe to touch from one thread.
     */
    private val vertexBuffer by lazy(LazyThreadSafetyMode.NONE) {
        GlUtils.createFloatBuffer(
            floatArrayOf(
                -1f, -1f,
                -1f, 1f,
                1f, 1f,
                1f, -1f
            )
        )
    }

    /**
     * Texture coordinates in the same corner order as the vertices, with v flipped so the bottom
     * edge (y = -1) samples v = 1.
     */
    private val textureVertexBuffer by lazy(LazyThreadSafetyMode.NONE) {
        GlUtils.createFloatBuffer(
            floatArrayOf(
                0.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f,
                1.0f, 1.0f
            )
        )
    }

    /**
     * Triangles (0,1,2) and (0,2,3) split the quad along its bottom-left to top-right diagonal;
     * these six indices match the count given to glDrawElements.
     */
    private val indicesBuffer by lazy(LazyThreadSafetyMode.NONE) {
        GlUtils.createShortBuffer(
            shortArrayOf(
                0, 1, 2,
                0, 2, 3
            )
        )
    }


    init {
        val sources: RegularMaskShadersSources = regularMaskManagerSources

        removeMaskProgram = ShaderHelper.createAndLinkProgram(
            sources.removeMaskSources
        ).let { program ->
            GLES20.glGetAttribLocation(program, "aPosition")
            GLES20.glGetAttribLocation(program, "aTexCoord")
            GLES20.glGetUniformLocation(program, "uOriginal")
            GLES20.glGetUniformLocation(program, "uMask")
            GLES20.glGetUniformLocation(program, "uScaleRatio")
            program
        }

        multiplyMaskProgram = ShaderHelper.createAndLinkProgram(
            sources.multiplyMaskSources
        ).let { program ->
            GLES20.glGetAttribLocation(program, "aPosition")
            GLES20.glGetAttribLocation(program, "aTexCoord")
            GLES20.glGetUniformLocation(program, "uScaleRatio")
            GLES20.glGetUniformLocation(program, "uMaskTexture1")
            GLES20.glGetUniformLocation(program, "uMaskTexture2")
            program
        }

        // Unlike the other two programs, the blur program's handles are stored in fields, because
        // drawBlurMask uses them on every call.
        blurProgram = ShaderHelper.createAndLinkProgram(sources.blurMaskSources)
        blurAttrPositionHandle = GLES20.glGetAttribLocation(blurProgram, "aPosition")
        blurAttrTexCoordHandle = GLES20.glGetAttribLocation(blurProgram, "aTexCoord")
        originalTexHandle = GLES20.glGetUniformLocation(blurProgram, "uOriginal")
        blurMaskTexHandle = GLES20.glGetUniformLocation(blurProgram, "uMask")
        blurResolutionHandle = GLES20.glGetUniformLocation(blurProgram, "uResolution")
        blurScaleRatioHandle = GLES20.glGetUniformLocation(blurProgram, "uScaleRatio")
        blurRadiusHandle = GLES20.glGetUniformLocation(blurProgram, "uBlurRadius")
    }

    fun drawBlurMask(
        frameBuffer: FrameBufferObject,
        originalMaskTexture: TextureObject,
        minusMaskTexture: TextureObject,
        resolutionWidth: Int,
        resolutionHeight: Int,
        blurRadius: Float
    ) {
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER,
            frameBuffer.id
        )
        // Clearing to transparent black removes whatever the target held from an earlier pass.
        GLES20.glClearColor(
            0f,
            0f,
            0f,
            0f
        )
        GLES20.glClear(
            GLES20.GL_COLOR_BUFFER_BIT or
                    GLES20.GL_DEPTH_BUFFER_BIT
        )
        GLES20.glUseProgram(blurProgram)
        // The original mask is sampled through uOriginal on unit 0 and the minus mask through
        // uMask on unit 1.
        GlUtils.setupSampler(
            0,
            originalTexHandle,
            originalMaskTexture
        )
        GlUtils.setupSampler(
            1,
            blurMaskTexHandle,
            minusMaskTexture
        )
        // Width and height go in as floats for the vec2 uniform, so 1080 and 1920 become (1080.0,
        // 1920.0).
        GLES20.glUniform2f(
            blurResolutionHandle,
            resolutionWidth.toFloat(),
            resolutionHeight.toFloat()
        )
        GLES20.glUniform1f(
            blurRadiusHandle,
            blurRadius
        )
        GLES20.glEnableVertexAttribArray(blurAttrPositionHandle)
        GLES20.glVertexAttribPointer(
            blurAttrPositionHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(blurAttrTexCoordHandle)
        GLES20.glVertexAttribPointer(
            blurAttrTexCoordHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )
        GLES20.glUniform2fv(
            blurScaleRatioHandle,
            1,
            ratioVector
        )
        // Six unsigned-short indices draw both triangles, covering all of clip space.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        // Disabling the attributes and restoring framebuffer 0 keeps this pass's state out of
        // later draws.
        GLES20.glDisableVertexAttribArray(
            blurAttrPositionHandle,
        )
        GLES20.glDisableVertexAttribArray(
            blurAttrTexCoordHandle,
        )
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER,
            0
        )
    }

}
