/*
 * Filter base that renders at a reduced resolution whose shorter viewport side is 512 pixels and
 * then draws the result back. applyScaled runs baseProgram on the input texture into a
 * caller-supplied fbo at the scaled viewport, with a radius derived from the face box. It restores
 * the previous viewport before returning fbo's texture. applyResult draws a texture onto a given
 * framebuffer with a pass-through program, and both pass-through programs are linked in init and
 * deleted in release before super.release.
 */
package com.telvivo.m2.rendering.filter

import android.opengl.GLES20
import android.util.Size

import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.core_common.model.face.FaceMeshModel
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.GlViewport
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.FloatBuffer

import kotlin.math.min

abstract class ScaledBaseFilter(
    viewportWidth: Int,
    viewportHeight: Int,
    baseImageSize: Size,
    sources: ShadersSources
) : BaseFilter(viewportWidth, viewportHeight, baseImageSize, sources) {
    val flipY = true

    val scaledViewport: GlViewport
    val scaledImageSize: Size

    val scaledResolution: FloatBuffer
    val resultProgram: Int

    val resultFlipYProgram: Int

    init {
        val defaultSmallerSideSize = 512
        // Example: a 1080x1920 viewport gives a ratio of 512/1080, about 0.474, so scaledViewport
        // becomes 512x910 and a 720x1280 base image becomes 341x606, each side cut down by toInt;
        // a short side under 512 makes the ratio above 1 and scales up.
        val ratio = defaultSmallerSideSize.toFloat() / min(viewportWidth, viewportHeight)

        scaledViewport = GlViewport((viewportWidth * ratio).toInt(), (viewportHeight * ratio).toInt())
        scaledImageSize = Size(
            (baseImageSize.width * ratio).toInt(),
            (baseImageSize.height * ratio).toInt()
        )

        // Holds the scaled width and height for the uResolution uniform in applyScaled; flip
        // leaves position 0 and limit 2.
        scaledResolution = FloatBuffer.allocate(2).apply {
            position(0)
            put(scaledViewport.width.toFloat())
            put(scaledViewport.height.toFloat())
            flip()
        }

        val vertexShader = """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = aTexCoord;            
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

        val fragmentShader = """#version 300 es

       precision mediump float;

       uniform sampler2D uTexture;

       in vec2 vTexCoord;

       out vec4 fragColor;

       void main() {
           fragColor = texture(uTexture, vTexCoord);
       }"""

        resultProgram = ShaderHelper.createAndLinkProgram(
            ShadersSources(vertexShader, fragmentShader)
        )

        // Same pass-through as resultProgram, but it samples with y mirrored as 1 - aTexCoord.y.
        val vertexShaderFlipY = """#version 300 es

       precision mediump float;

       in vec2 aPosition;
       in vec2 aTexCoord;

       out vec2 vTexCoord;

       uniform vec2 uScaleRatio;

       void main() {
           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
       }"""

        resultFlipYProgram = ShaderHelper.createAndLinkProgram(
            ShadersSources(vertexShaderFlipY, fragmentShader)
        )
    }

    fun applyResult(frameBufferId: Int, resultTexture: TextureObject) {
        // flipY is a constant true, so this picks resultProgram on every call.
        val currentProgram = if (flipY) resultProgram else resultFlipYProgram

        val aPositionLocation = GLES20.glGetAttribLocation(currentProgram, "aPosition")
        val aTexCoordLocation = GLES20.glGetAttribLocation(currentProgram, "aTexCoord")
        val uRatioLocation = GLES20.glGetUniformLocation(currentProgram, "uScaleRatio")
        val uTextureUnitLocation = GLES20.glGetUniformLocation(currentProgram, "uTexture")

        // The viewport is not changed here, so the quad is drawn into whatever viewport is
        // current; after applyScaled that is the restored one.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId)
        GLES20.glUseProgram(currentProgram)

        GlUtils.setupSampler(0, uTextureUnitLocation, resultTexture)

        GLES20.glEnableVertexAttribArray(aPositionLocation)
        // Positions are reset to 0 because these buffers are shared with applyScaled, and GL reads
        // from each buffer's current position.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(aTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoordLocation)

        ratioVector.position(0)
        GLES20.glUniform2fv(uRatioLocation, 1, ratioVector)

        // Six unsigned short indices from indexBuffer, which is two triangles.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )

        GLES20.glDisableVertexAttribArray(aPositionLocation)
        GLES20.glDisableVertexAttribArray(aTexCoordLocation)
    }

    /**
     * The pass-through programs are deleted here, and super.release then deletes baseProgram.
     */
    override fun release() {
        GLES20.glDeleteProgram(resultProgram)
        GLES20.glDeleteProgram(resultFlipYProgram)

        super.release()
    }

    fun applyScaled(
        fbo: TexturedFrameBufferObject.FrameBufferTextureObject,
        textureObject: TextureObject,
        radiusRatio: Float,
        faceMeshModel: FaceMeshModel,
        faceBox: FaceMeshBoundingBox?
    ): TextureObject {
        val imageSize = scaledImageSize
        // Without a face box: radiusRatio 4 over a scaled width of 512 gives 4/512 = 0.0078125.
        // With a box: the model's scaleByModel result is scaled by the shorter scaled side over
        // minOriginalSide, for example 6 * 341 / 1024, about 2.0.
        val radius = if (faceBox != null) {
            val calculatedRatio = faceMeshModel.scaleByModel(faceBox, radiusRatio)
            calculatedRatio * min(imageSize.width, imageSize.height) / faceMeshModel.minOriginalSide
        } else {
            radiusRatio / imageSize.width
        }

        // The viewport is saved so that it can be put back after rendering at the scaled size.
        val currentViewport = GlViewport.currentViewport
        val originalViewportWidth = currentViewport.width
        val originalViewportHeight = currentViewport.height

        val currentProgram = baseProgram

        val aPositionLocation = GLES20.glGetAttribLocation(currentProgram, "aPosition")
        val aTexCoordLocation = GLES20.glGetAttribLocation(currentProgram, "aTexCoord")
        val uRatioLocation = GLES20.glGetUniformLocation(currentProgram, "uScaleRatio")
        val uTextureUnitLocation = GLES20.glGetUniformLocation(currentProgram, "uTexture")
        val uResolutionLocation = GLES20.glGetUniformLocation(currentProgram, "uResolution")
        val uRadiusLocation = GLES20.glGetUniformLocation(currentProgram, "uRadius")

        GLES20.glViewport(0, 0, scaledViewport.width, scaledViewport.height)

        // fbo is cleared to transparent black before each pass, so no earlier result stays where
        // the quad does not draw.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.frameBuffer.id)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        GLES20.glUseProgram(currentProgram)

        // The input goes on texture unit 0, the unit the uTexture sampler is pointed at.
        GlUtils.setupSampler(0, uTextureUnitLocation, textureObject)

        GLES20.glEnableVertexAttribArray(aPositionLocation)
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(aPositionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        textureBuffer.position(0)
        GLES20.glVertexAttribPointer(aTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(aTexCoordLocation)

        ratioVector.position(0)
        GLES20.glUniform2fv(uRatioLocation, 1, ratioVector)

        // uResolution gets the scaled size, not the full viewport, to match the viewport set
        // above.
        GLES20.glUniform2fv(uResolutionLocation, 1, scaledResolution)

        GLES20.glUniform1f(uRadiusLocation, radius)

        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )

        GLES20.glDisableVertexAttribArray(aPositionLocation)
        GLES20.glDisableVertexAttribArray(aTexCoordLocation)
        GLES20.glUseProgram(0)

        // Only the viewport is restored; fbo stays bound, so the caller has to bind its own target
        // next, as applyResult does.
        GLES20.glViewport(0, 0, originalViewportWidth, originalViewportHeight)

        return fbo.texture
    }
}
