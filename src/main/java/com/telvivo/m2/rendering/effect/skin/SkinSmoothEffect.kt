/*
 * Skin smoothing effect built on SkinBaseEffect. On its first draw it runs the shader from
 * sources.effectSources over the input texture and renders into fbo. On every draw it hands the
 * base class's shared draw routine a block that binds fbo's texture to sampler unit 1 and sets the
 * base strength and radius uniforms. The radius is fixed at construction from the face mesh
 * bounding box, or is 4 when no face data is given. The smoothing program exists only for that
 * first pass, while fbo lives until release.
 */
package com.telvivo.m2.rendering.effect.skin

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.config.SkinRenderConfig
import com.telvivo.m2.rendering.model.shaders.SkinSmoothSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.FloatBuffer

class SkinSmoothEffect(
    data: FaceMeshData<*>?,
    val sources: SkinSmoothSources,
    originalSize: Size,
    viewportSize: Size,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl,
) : SkinBaseEffect<SkinRenderConfig.Smooth>(sources.resultSources, originalSize, viewportSize) {

    var baseMightHandle = 0
    var sizeHandle = 0

    var smoothUniformHandle = 0

    var fbo = TexturedFrameBufferObject.FrameBufferTextureObject(0)

    var effectNotDrawn = true

    var baseMight = 1f

    /**
     * With face data, the radius is the DEFAULT face mesh model's scaleByModel of the face's
     * relative bounding box with base 4; with null data the Elvis fallback gives exactly 4f.
     */
    val radius: Float = data?.let {
        faceMeshModelProvider.get(FaceMeshModelType.DEFAULT)
            .scaleByModel(
                it.getRelativeBoundingBox(faceMeshModelProvider),
                4f
            )
    } ?: 4f

    override fun draw(
        might: Float,
        framebuffer: Int,
        texture: Int,
        maskTexture: Int
    ) {
        // The smoothing pass is rendered into fbo only once, on the first draw.
        if (effectNotDrawn) {
            // The program is linked here and deleted at the end of the same block, so nothing
            // outside this first pass can use it.
            val program = ShaderHelper.createAndLinkProgram(sources.effectSources)

            val aPositionLocation =
                GLES20.glGetAttribLocation(program, "aPosition")
            val aTexCoordLocation =
                GLES20.glGetAttribLocation(program, "aTexCoord")
            val uRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio")
            val uTextureUnitLocation =
                GLES20.glGetUniformLocation(program, "uTexture")
            val uResolutionLocation =
                GLES20.glGetUniformLocation(program, "uResolution")

            // Holds the viewport width and then its height; flip sets position back to 0 and the
            // limit to the two floats written, so glUniform2fv reads them from the start.
            val uResolution = FloatBuffer.allocate(4 * 2).apply {
                position(0)
                put(viewportWidth.toFloat())
                put(viewportHeight.toFloat())
                flip()
            }

            // The pass draws into fbo, not into the caller's framebuffer, and uses whatever
            // viewport is current.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)
            GLES20.glUseProgram(program)

            GLES20.glUniform1i(uTextureUnitLocation, 0)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)

            GLES20.glEnableVertexAttribArray(aPositionLocation)
            GLES20.glVertexAttribPointer(
                aPositionLocation, 2, GLES20.GL_FLOAT,
                false, 0, vertexBuffer
            )

            GLES20.glEnableVertexAttribArray(aTexCoordLocation)
            GLES20.glVertexAttribPointer(
                aTexCoordLocation, 2, GLES20.GL_FLOAT,
                false, 0, textureVertexBuffer
            )

            GLES20.glUniform2fv(uRatioLocation, 1, ratioVector)
            GLES20.glUniform2fv(uResolutionLocation, 1, uResolution)

            // indicesBuffer.limit() is used as the index count, so the whole index buffer is drawn
            // in one call.
            GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, indicesBuffer.limit(),
                GLES20.GL_UNSIGNED_SHORT, indicesBuffer
            )

            GLES20.glDisableVertexAttribArray(aPositionLocation)
            GLES20.glDisableVertexAttribArray(aTexCoordLocation)
            GLES20.glUseProgram(0)

            GLES20.glDeleteProgram(program)
            // The flag is cleared only here, so fbo keeps the result from the first draw's
            // texture. A different texture passed later is not smoothed again.
            effectNotDrawn = false
        }

        // The base class's shared routine renders into framebuffer; this block adds the effect's
        // own uniforms, with the cached smoothed texture on unit 1 and the fixed radius as the
        // size.
        draw(
            framebuffer,
            texture,
            maskTexture,
            might,
        ) {
            GlUtils.setupSampler(1, smoothUniformHandle, fbo.texture)
            GLES20.glUniform1f(baseMightHandle, baseMight)
            GLES20.glUniform1f(sizeHandle, radius)
        }
    }

    override fun release() {
        super.release()
        GlUtils.deleteFrameBufferObject(fbo, false)
    }
}
