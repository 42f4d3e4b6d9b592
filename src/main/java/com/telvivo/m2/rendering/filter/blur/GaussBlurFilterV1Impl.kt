/*
 * Blurs a frame through the scaled pipeline inherited from ScaledBaseFilter and then draws the
 * result into a target buffer. Each blur pass calls applyScaled with one of two scaled
 * framebuffers and an input texture, and gets back a texture. With several passes the two buffers
 * take turns, so each pass reads the texture the previous pass wrote. applyResult then draws the
 * last texture into the target. release deletes both buffers before the base class releases its
 * own resources.
 */
package com.telvivo.m2.rendering.filter.blur

import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.filter.ScaledBaseFilter
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils

class GaussBlurFilterV1Impl(
    width: Int,
    height: Int,
    baseSize: Size,
    shaders: ShadersSources
) : ScaledBaseFilter(width, height, baseSize, shaders) {

    /**
     * Both buffers have the base class's scaledViewport size, so every pass renders at that size
     * and not at the full width and height.
     */
    private val scaledFBO1 = GlUtils.createFrameBufferObject(Size(scaledViewport.width, scaledViewport.height))
    private val scaledFBO2 = GlUtils.createFrameBufferObject(Size(scaledViewport.width, scaledViewport.height))

    @Suppress("LongParameterList")
    fun apply(
        targetBuffer: FrameBufferObject,
        frameTexture: TextureObject,
        radius: Float,
        faceMeshModel: FaceMeshModel,
        faceMeshBoundingBox: FaceMeshBoundingBox?,
        passes: Int
    ) {
        // A passes value of 0 or below also takes this branch, so at least one pass always runs
        // and only scaledFBO1 is used.
        val texture = if (passes <= 1) {
            applyScaled(
                scaledFBO1,
                frameTexture,
                radius,
                faceMeshModel,
                faceMeshBoundingBox
            )
        } else {
            // Ping-pong between the two scaled buffers for each pass
            var fboUsed = scaledFBO1
            var fboFree = scaledFBO2

            var localTexture = frameTexture
            repeat(passes) {
                localTexture = applyScaled(
                    fboUsed,
                    localTexture,
                    radius,
                    faceMeshModel,
                    faceMeshBoundingBox
                )

                // Swapping after each pass makes the next pass write the buffer it is not reading.
                // For passes = 3: pass 1 reads the frame and writes FBO1, pass 2 reads FBO1 and
                // writes FBO2, pass 3 reads FBO2 and writes FBO1, and FBO1's texture is returned.
                val tempFbo = fboFree
                fboFree = fboUsed
                fboUsed = tempFbo
            }

            localTexture
        }

        applyResult(targetBuffer.id, texture)
    }

    /**
     * Deletes both scaled buffers before the base release; the filter must not be applied
     * afterwards.
     */
    override fun release() {
        GlUtils.deleteFrameBufferObject(scaledFBO1, false)
        GlUtils.deleteFrameBufferObject(scaledFBO2, false)
        super.release()
    }

}
