/*
 * Renders a background effect in one shader pass and copies the frame into a CPU-side pixel
 * buffer. The constructor links the program, looks up every location and creates the mask and
 * color cube textures. draw() binds three textures, uploads the current settings and reads back
 * the framebuffer. opacity, scale, rotateAngle, activated and mousePosX/mousePosY are vars read on
 * each draw, so a change shows on the next frame without rebuilding the object. Construction,
 * draw() and release() all need the GL context current on the calling thread.
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.graphics.PointF
import android.opengl.GLES20
import com.telvivo.m2.core_common.ext.size
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.rendering.utils.GlUtils
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.otaliastudios.zoom.AbsolutePoint
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class BackgroundGrid(
    val viewportWidth: Int,
    val viewportHeight: Int,
    original: Bitmap,
    mask: Bitmap,
    sources: ShadersSources,
    opacity: Float,
    initSpanPos: PointF,
    scale: Float,
    rotateAngle: Float,
) : BaseGrid(original) {

    /**
     * Holds one RGBA frame at 4 bytes per pixel, so a 1080x1920 viewport needs 1080*1920*4 =
     * 8,294,400 bytes; draw() overwrites it on every call.
     */
    val buffer: ByteBuffer = ByteBuffer.allocate(viewportWidth * viewportHeight * 4)
    val vertexBuffer: FloatBuffer = RenderingHelper.getVertexBuffer()
    val textureBuffer: FloatBuffer = RenderingHelper.getTextureVertexBuffer()
    val indexBuffer: ShortBuffer = RenderingHelper.getIndicesBuffer()
    /**
     * Computed once from the viewport and bitmap sizes and never recomputed afterwards.
     */
    val ratioVector: FloatBuffer = RenderingHelper.getRatioVector(
        viewportWidth,
        viewportHeight,
        original.size
    )
    val resolutionVector: FloatBuffer = RenderingHelper.getResolutionVector(viewportWidth, viewportHeight)

    var cubeTexture: TextureObject = GlUtils.createColorCubeTextureObject()
    val maskTexture: TextureObject = GlUtils.createTextureObject(mask)

    var opacity: Float = opacity
    var mousePosX: Float = initSpanPos.x
    var mousePosY: Float = initSpanPos.y
    /**
     * Refilled from mousePosX/mousePosY in draw(); the rewind here leaves position at 0, so the
     * buffer is readable before the first refill.
     */
    val mousePos: FloatBuffer = FloatBuffer.allocate(2)
        .put(mousePosX)
        .put(mousePosY).rewind() as FloatBuffer
    var scale: Float = scale
    var rotateAngle: Float = rotateAngle
    var activated: Boolean = false
    val cubeSizeVector = FloatBuffer.allocate(2)

    val program: Int
    val positionHandle: Int
    val textureCoordinateHandle: Int
    val scaleRatioHandle: Int
    val originalTextureHandle: Int
    val cubeTextureHandle: Int
    val maskTextureHandle: Int
    val opacityHandle: Int
    val activatedHandle: Int
    val resolutionHandle: Int
    val scaleHandle: Int
    val rotateAngleHandle: Int
    val moveSpanHandle: Int
    val cubeSizeHandle: Int

    init {
        // A name the shaders lack gets location -1, and GL ignores uploads to -1, so a mismatched
        // name fails silently.
        program = ShaderHelper.createAndLinkProgram(sources.vertexSource, sources.fragmentSource)

        positionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        textureCoordinateHandle = GLES20.glGetAttribLocation(program, "aTexCoord")
        scaleRatioHandle = GLES20.glGetUniformLocation(program, "uScaleRatio")
        originalTextureHandle = GLES20.glGetUniformLocation(program, "uOriginalTexture")
        cubeTextureHandle = GLES20.glGetUniformLocation(program, "uCubeTexture")
        maskTextureHandle = GLES20.glGetUniformLocation(program, "uMaskTexture")
        opacityHandle = GLES20.glGetUniformLocation(program, "uOpacity")
        activatedHandle = GLES20.glGetUniformLocation(program, "uActivated")
        resolutionHandle = GLES20.glGetUniformLocation(program, "uResolution")
        scaleHandle = GLES20.glGetUniformLocation(program, "uScale")
        rotateAngleHandle = GLES20.glGetUniformLocation(program, "uRotateAngle")
        moveSpanHandle = GLES20.glGetUniformLocation(program, "uMoveSpan")
        cubeSizeHandle = GLES20.glGetUniformLocation(program, "uCubeSize")
    }

    override fun draw() {
        GLES20.glUseProgram(program)

        // The client-side pointer reads from the buffer's current position, so that position is
        // reset to 0 first; 2 floats per vertex with stride 0 means tightly packed x,y pairs.
        vertexBuffer.position(0)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer)

        GlUtils.setupSampler(0, originalTextureHandle, originalTexture)
        GlUtils.setupSampler(1, cubeTextureHandle, cubeTexture)
        GlUtils.setupSampler(2, maskTextureHandle, maskTexture)

        textureBuffer.position(0)
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle)
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)

        ratioVector.position(0)

        // Refresh the span position before uploading it
        mousePos.rewind()
        // Each put advances the position, reaching 2, so the trailing rewind lets glUniform2fv
        // read both values from index 0.
        mousePos
            .put(mousePosX)
            .put(mousePosY)
            .rewind()

        GLES20.glUniform2fv(scaleRatioHandle, 1, ratioVector)
        GLES20.glUniform1f(opacityHandle, opacity)
        GLES20.glUniform1i(activatedHandle, if (activated) 1 else 0)
        GLES20.glUniform2fv(resolutionHandle, 1, resolutionVector)
        GLES20.glUniform1f(scaleHandle, scale)
        GLES20.glUniform1f(rotateAngleHandle, rotateAngle)
        GLES20.glUniform2fv(moveSpanHandle, 1, mousePos)
        GLES20.glUniform2fv(cubeSizeHandle, 1, cubeSizeVector)

        // Draws 6 indices from indexBuffer as a triangle strip.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLE_STRIP,
            6,
            GLES20.GL_UNSIGNED_SHORT,
            indexBuffer
        )

        // The rewind makes glReadPixels write from the start of buffer; rows follow GL's
        // bottom-left origin.
        buffer.rewind()
        GLES20.glReadPixels(0, 0, viewportWidth, viewportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle)
    }

    /**
     * super.release() deletes the original texture; this method deletes whatever cubeTexture and
     * maskTexture hold at call time.
     */
    override fun release() {
        super.release()
        GlUtils.deleteTextureObject(cubeTexture)
        GlUtils.deleteTextureObject(maskTexture)
        GLES20.glDeleteProgram(program)
    }

    /**
     * The defaults mean no change: zoom 1, pan (0, 0), no rotation.
     */
    data class BackgroundZoomState(
        val zoomValue: Float = 1f,
        val panValue: AbsolutePoint = AbsolutePoint(0f, 0f),
        val rotateAngle: Float = 0f,
    )
}
