/*
 * Renders skin smoothing in two passes over the vertex, texture-coordinate and index buffers
 * inherited from BaseSkinRenderer. The first call to draw links the base shader from
 * sources.baseSources and renders the input texture into an offscreen framebuffer sized to the
 * viewport. Every call, the first included, then runs the main program with that offscreen texture
 * on unit 2, plus a radius and an opacity uniform. The radius is fixed at construction, and clear
 * releases the offscreen framebuffer along with the inherited resources.
 */
package com.telvivo.m2.opengl.renderer.skin

import android.opengl.GLES20.*
import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshData
import com.telvivo.m2.core_common.model.detection.SkinData
import com.telvivo.m2.core_common.model.detection.getRelativeBoundingBox
import com.telvivo.m2.core_common.provider.FaceMeshModelType
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.shaders.SkinSmoothSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper.createAndLinkProgram
import java.nio.FloatBuffer

class SkinSmoothRenderer(
    skinData: SkinData,
    data: FaceMeshData<*>?,
    private val sources: SkinSmoothSources,
    originalSize: Size,
    private val viewportWidth: Int,
    private val viewportHeight: Int,
) : BaseSkinRenderer(
    skinData,
    sources.mainSources,
    originalSize,
    viewportWidth,
    viewportHeight
) {
    /**
     * Looked up once on the main program. uSmoothTexture is later set to 2, matching the
     * GL_TEXTURE2 binding of the offscreen texture.
     */
    private val smoothUniformHandle = glGetUniformLocation(program, "uSmoothTexture")
    private val baseOpacityHandle = glGetUniformLocation(program, "uBaseOpacity")
    private val sizeHandle = glGetUniformLocation(program, "uSize")

    /**
     * Target of the base pass, sized to the viewport so that the uResolution sent in that pass
     * matches its pixel dimensions.
     */
    private val fbo = GlUtils.createFrameBufferObject(viewportWidth, viewportHeight, GL_NEAREST)
    /**
     * Set to false after the first base pass, so later draws reuse the stored result even if
     * textureId differs.
     */
    private var smoothTextureNotDrawn = true
    private var baseOpacity = 1f
    private val radius: Float
    init {
        // Smoothing radius is scaled to the detected face size when face data is available
        radius = data?.let {
            // With data null the radius stays 4f. Otherwise scaleByModel gets 4f and the face's
            // relative bounding box, and both the box and the model come from the same provider
            // with the DEFAULT model type.
            val modelProvider = MediaPipeFaceMeshModelProviderImpl()
            modelProvider.get(FaceMeshModelType.DEFAULT).scaleByModel(it.getRelativeBoundingBox(modelProvider), 4f)
        } ?: 4f
    }

    /**
     * Releases the inherited resources first, then the offscreen framebuffer.
     */
    override fun clear() {
        super.clear()
        GlUtils.deleteFrameBufferObject(fbo, false)
    }

    override fun draw(framebufferId: Int, textureId: Int) {
        // The smoothed base pass is rendered into the offscreen buffer only once
        if (smoothTextureNotDrawn) {
            // Linked on first use only, so its handles are local to this one-time pass.
            val programHandle = createAndLinkProgram(sources.baseSources)
            val positionHandle = glGetAttribLocation(programHandle, "aPosition")
            val texCoordHandle = glGetAttribLocation(programHandle, "aTexCoord")
            val scaleRatioHandle = glGetUniformLocation(programHandle, "uScaleRatio")
            val textureHandle = glGetUniformLocation(programHandle, "uTexture")
            val resolutionHandle = glGetUniformLocation(programHandle, "uResolution")
            // Eight floats are allocated but only two are written. flip sets the limit to 2, so
            // for a 1080x1920 viewport glUniform2fv reads (1080, 1920).
            val resolutionVector = FloatBuffer.allocate(8)
            resolutionVector.position(0)
            resolutionVector.put(viewportWidth.toFloat())
            resolutionVector.put(viewportHeight.toFloat())
            resolutionVector.flip()

            // Output goes to the offscreen buffer. Binding 0 afterwards restores the default
            // framebuffer, not framebufferId, before the main pass runs.
            glBindFramebuffer(GL_FRAMEBUFFER, fbo.frameBuffer.id)
            glUseProgram(programHandle)
            glUniform1i(textureHandle, 0)
            glActiveTexture(GL_TEXTURE0)
            glBindTexture(GL_TEXTURE_2D, textureId)
            glEnableVertexAttribArray(positionHandle)
            glVertexAttribPointer(positionHandle, 2, GL_FLOAT, false, 0, vertexBuffer)
            glEnableVertexAttribArray(texCoordHandle)
            glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false, 0, textureVertexBuffer)
            glUniform2fv(scaleRatioHandle, 1, ratioVector)
            glUniform2fv(resolutionHandle, 1, resolutionVector)
            // Draws every index in indicesBuffer read as unsigned shorts, so the inherited index
            // buffer must hold 16-bit values.
            glDrawElements(GL_TRIANGLES, indicesBuffer.limit(), GL_UNSIGNED_SHORT, indicesBuffer)
            glDisableVertexAttribArray(positionHandle)
            glDisableVertexAttribArray(texCoordHandle)
            glBindFramebuffer(GL_FRAMEBUFFER, 0)
            smoothTextureNotDrawn = false
        }
        // The block passed to the inherited draw overload binds the stored offscreen texture to
        // unit 2 and sets the radius and opacity uniforms of the main program.
        draw(framebufferId, textureId) {
            glUniform1i(smoothUniformHandle, 2)
            glActiveTexture(GL_TEXTURE2)
            glBindTexture(GL_TEXTURE_2D, fbo.texture.id)
            glUniform1f(sizeHandle, radius)
            glUniform1f(baseOpacityHandle, baseOpacity)
        }
    }
}
