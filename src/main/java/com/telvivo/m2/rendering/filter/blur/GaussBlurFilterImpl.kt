/*
 * Runs one or more inherited applyScaled passes over a face-mesh input at the scaled viewport
 * size, then hands the final texture to applyResult with the caller's framebuffer id. Two scaled
 * framebuffers are created with the object and reused on every call to apply.
 */
package com.telvivo.m2.rendering.filter.blur

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.filter.ScaledBaseFilter
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class GaussBlurFilterImpl(
    baseViewportWidth: Int,
    baseViewportHeight: Int,
    baseImageSize: Size,
    sources: ShadersSources
) : ScaledBaseFilter(baseViewportWidth, baseViewportHeight, baseImageSize, sources) {

    /**
     * Both buffers are sized to scaledViewport from the base class and use linear filtering.
     */
    val scaledFBO1 =
        GlUtils.createFrameBufferObject(
            scaledViewport.width, scaledViewport.height,
            GLES20.GL_LINEAR
        )
    val scaledFBO2 =
        GlUtils.createFrameBufferObject(
            scaledViewport.width, scaledViewport.height,
            GLES20.GL_LINEAR
        )

    override fun release() {
        throw NullPointerException()
    }

    fun apply(
        frameBufferObject: FrameBufferObject,
        textureObject: TextureObject,
        intensity: Float,
        faceMeshModel: FaceMeshModel,
        boundingBox: FaceMeshBoundingBox?,
        iterations: Int
    ) {
        // Any count of one or less, including zero and negatives, runs exactly one pass with
        // scaledFBO1 on the original texture.
        val resultTexture = if (iterations <= 1) {
            applyScaled(scaledFBO1, textureObject, intensity, faceMeshModel, boundingBox)
        } else {
            var src = scaledFBO1
            var dst = scaledFBO2
            var texture = textureObject
            // Each pass reads the texture the previous pass returned and is given src, then src
            // and dst swap, so passes alternate buffers: with 3 iterations they get scaledFBO1,
            // scaledFBO2, scaledFBO1 in turn.
            repeat(iterations) {
                texture = applyScaled(src, texture, intensity, faceMeshModel, boundingBox)
                // Swap frame buffers
                val temp = src
                src = dst
                dst = temp
            }
            texture
        }

        applyResult(frameBufferObject.id, resultTexture)
    }

}
