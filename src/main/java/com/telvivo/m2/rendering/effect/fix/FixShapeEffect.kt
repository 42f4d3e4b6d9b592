/*
 * Builds six GL shader programs for the shape fix from ShapeSources when constructed and deletes
 * them in release. drawDilation is the pass drawn here. It renders a six-index, two-triangle quad
 * with the dilation program into a given framebuffer, using the base class's vertex,
 * texture-coordinate, index and ratio buffers. It samples one texture and sets a radius uniform.
 * The other programs are public fields that callers draw with.
 */
package com.telvivo.m2.rendering.effect.fix

import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_TRIANGLES
import android.opengl.GLES20.GL_UNSIGNED_SHORT
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glDeleteProgram
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glGetAttribLocation
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform2f
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer
import android.util.Size
import com.telvivo.m2.core_common.model.detection.FaceMeshBoundingBox
import com.telvivo.m2.mediapipe_detection.provider.MediaPipeFaceMeshModelProviderImpl
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShapeSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.ShaderHelper

class FixShapeEffect(
    viewportWidth: Int,
    viewportHeight: Int,
    imageSize: Size,
    relativeBoundingBox: FaceMeshBoundingBox,
    sources: ShapeSources,
    faceMeshModelProvider: MediaPipeFaceMeshModelProviderImpl
) : FixBaseEffect(viewportWidth, viewportHeight, imageSize) {

    /**
     * All six programs are linked as the constructor runs, so construction needs a current GL
     * context. Only dilationProgram is used for drawing inside this class.
     */
    val invertProgram = ShaderHelper.createAndLinkProgram(sources.invertSources)
    val drawCircleProgram = ShaderHelper.createAndLinkProgram(sources.circleDrawSources)
    val dilationProgram = ShaderHelper.createAndLinkProgram(sources.dilationSources)
    val multiplyProgram = ShaderHelper.createAndLinkProgram(sources.multiplySources)
    val tempProgram = ShaderHelper.createAndLinkProgram(sources.simpleSources)
    val resultProgram = ShaderHelper.createAndLinkProgram(sources.resultSources)

    /**
     * Leaves the framebuffer and program bound and restores no earlier state, so the next pass
     * must bind its own. Locations are looked up on every call; a uniform the shader drops comes
     * back as -1, which GL ignores when set.
     */
    fun drawDilation(frameBuffer: FrameBufferObject, texture: TextureObject, radius: Float) {
        val program = dilationProgram

        val aPositionLocation = glGetAttribLocation(program, "aPosition")
        val aTexCoordLocation = glGetAttribLocation(program, "aTexCoord")
        val uScaleRatioLocation = glGetUniformLocation(program, "uScaleRatio")

        val uOriginalTextureLocation = glGetUniformLocation(program, "uOriginalTexture")
        val resolutionLocation = glGetUniformLocation(program, "resolution")
        val radiusLocation = glGetUniformLocation(program, "radius")

        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffer.id)

        glUseProgram(program)

        GlUtils.setupSampler(0, uOriginalTextureLocation, texture)
        // The viewport size goes in as floats, e.g. 1080 by 1920 becomes (1080.0, 1920.0); radius
        // is passed through unchanged.
        glUniform2f(resolutionLocation, viewportWidth.toFloat(), viewportHeight.toFloat())
        glUniform1f(radiusLocation, radius)

        glEnableVertexAttribArray(aPositionLocation)
        // Client-side buffers are read from their current position, so each is rewound to 0 before
        // its pointer is set. A position left elsewhere by an earlier pass would shift the vertex
        // data.
        vertexBuffer.position(0)
        // Two floats per vertex with stride 0, meaning tightly packed pairs.
        glVertexAttribPointer(
            aPositionLocation,
            2,
            GL_FLOAT,
            false,
            0,
            vertexBuffer
        )

        textureBuffer.position(0)
        glVertexAttribPointer(
            aTexCoordLocation,
            2,
            GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        glEnableVertexAttribArray(aTexCoordLocation)

        // uScaleRatio is a vec2 taken from ratioVector, also rewound first. Count 1 means one
        // vec2.
        ratioVector.position(0)
        glUniform2fv(uScaleRatioLocation, 1, ratioVector)

        // Six unsigned-short indices make two triangles, read from the client-side index buffer.
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indexBuffer)

        // Disabling both arrays keeps them from carrying over into the next program's draw, whose
        // attribute locations may differ.
        glDisableVertexAttribArray(aPositionLocation)
        glDisableVertexAttribArray(aTexCoordLocation)
    }

    /**
     * Each of the six programs is deleted once; the order differs from declaration, which GL does
     * not care about.
     */
    override fun release() {
        glDeleteProgram(invertProgram)
        glDeleteProgram(dilationProgram)
        glDeleteProgram(drawCircleProgram)
        glDeleteProgram(multiplyProgram)
        glDeleteProgram(tempProgram)
        glDeleteProgram(resultProgram)
    }
}
