/*
 * Owns five offset-map GL effects built from one width, height and image size, and release frees
 * all of them. warpMasked runs the masked warp as a single indexed draw. It binds the target
 * framebuffer, binds three textures to units 0–2, uploads intensity and the scale ratio, feeds the
 * vertex and texture coordinates, draws, and then restores the default framebuffer. Because it
 * calls GLES20 directly, it must run on a thread with a current GL context.
 */
package com.telvivo.m2.rendering.manager.offset_map

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.effect.offset_map.OffsetMapCombineEffect
import com.telvivo.m2.rendering.effect.offset_map.OffsetMapConversionEffect
import com.telvivo.m2.rendering.effect.offset_map.OffsetMapIncreaseEffect
import com.telvivo.m2.rendering.effect.offset_map.OffsetMapScaleEffect
import com.telvivo.m2.rendering.effect.offset_map.OffsetMapWarpMaskedEffect
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.sources.offsetMapManagerSources
import com.telvivo.m2.rendering.utils.GlUtils

class OffsetMapEffectManagerImpl(
    width: Int,
    height: Int,
    imageSize: Size,
) : Releasable {

    val warpMaskedEffect = OffsetMapWarpMaskedEffect(
        width = width,
        height = height,
        imageSize = imageSize,
        sources = offsetMapManagerSources.warpSources
    )

    /**
     * Unlike the other effects, this one takes only shader sources and no dimensions.
     */
    val combineEffect = OffsetMapCombineEffect(
        sources = offsetMapManagerSources.combineSources
    )

    val increaseEffect = OffsetMapIncreaseEffect(
        width = width,
        height = height,
        imageSize = imageSize,
        sources = offsetMapManagerSources.increaseSources
    )

    /**
     * imageSize is passed as offsetMapSize here, so the conversion and scale effects treat the
     * offset map as the same size as the image.
     */
    val conversionEffect = OffsetMapConversionEffect(
        width = width,
        height = height,
        offsetMapSize = imageSize,
        sources = offsetMapManagerSources.convertSources
    )

    val scaleEffect = OffsetMapScaleEffect(
        width = width,
        height = height,
        offsetMapSize = imageSize,
        sources = offsetMapManagerSources.scaleSources
    )

    /**
     * Releases all five effects in declaration order.
     */
    override fun release() {
        warpMaskedEffect.release()
        combineEffect.release()
        increaseEffect.release()
        conversionEffect.release()
        scaleEffect.release()
    }

    fun warpMasked(
        frameBuffer: FrameBufferObject,
        originalTexture: TextureObject,
        offsetMapTexture: TextureObject,
        faceMaskTexture: TextureObject,
        intensity: Float,
    ) {
        with(warpMaskedEffect) {
            // Binding the framebuffer first makes the draw below render into frameBuffer instead
            // of the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
            // The program must be in use before the glUniform calls below, because uniforms apply
            // to the current program.
            GLES20.glUseProgram(program)
            // Set the sampler texture unit to our fbo's color texture
            GlUtils.setupSampler(0, originalTextureHandler, originalTexture)
            // Each sampler gets its own unit: 0 for the original, 1 for the offset map and 2 for
            // the face mask.
            GlUtils.setupSampler(1, offsetMapTextureHandler, offsetMapTexture)
            GlUtils.setupSampler(2, faceMaskTextureHandler, faceMaskTexture)
            // Set the parameters for our run.
            GLES20.glUniform1f(intensityHandler, intensity)
            // Set the vertex positions.
            vertexBuffer
                .position(0)
            // The position is reset to 0 because glVertexAttribPointer reads from the buffer's
            // current position. Each vertex is two floats, and a stride of 0 means they are
            // tightly packed.
            vertexBuffer
                .let {
                    GLES20.glEnableVertexAttribArray(positionHandle)
                    GLES20.glVertexAttribPointer(
                        /* indx = */
                        positionHandle,
                        2,
                        GLES20.GL_FLOAT,
                        /* normalized = */
                        false,
                        /* stride = */
                        0,
                        /* ptr = */
                        vertexBuffer
                    )
                }
            // Set the texture coordinates.
            textureBuffer
                .position(0)
            // Uses the same layout as the vertices: two packed floats per coordinate, read from
            // position 0.
            textureBuffer
                .let {
                    GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
                    GLES20.glVertexAttribPointer(
                        /* indx = */
                        textureCoordinateHandle,
                        2,
                        GLES20.GL_FLOAT,
                        /* normalized = */
                        false,
                        /* stride = */
                        0,
                        /* ptr = */
                        textureBuffer
                    )
                }
            // Set sclae ratio for shader.
            ratioVector
                .position(0)
            // Uploads one vec2 from ratioVector, which was reset to position 0 so both components
            // are read. The glDrawElements call after it draws 6 unsigned-short indices, which
            // make two triangles.
            GLES20.glUniform2fv(
                /* location = */
                scaleRatioHandler,
                /* count = */
                1,
                /* v = */
                ratioVector
            )
            // Draw the data as an indexed set of vertices.
            GLES20.glDrawElements(
                /* mode = */
                GLES20.GL_TRIANGLES,
                /* count = */
                6,
                /* type = */
                GLES20.GL_UNSIGNED_SHORT,
                /* indices = */
                indexBuffer
            )
            // Disable vertex array
            GLES20.glDisableVertexAttribArray(positionHandle)
            // Both attribute arrays are disabled after the draw so they don't stay enabled for the
            // next program that uses these attribute indices.
            GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
            // Unbind the frame buffer
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        }
    }
}
