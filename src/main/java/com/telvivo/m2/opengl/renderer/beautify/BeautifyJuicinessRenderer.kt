/*
 * Sets up GPU state for the juiciness shader program. Construction looks up its uniforms, packs
 * the output size into a two-float buffer, builds three color cube textures when render data is
 * given, and allocates three width×height mask frame buffers. LipsMaskTextureBinder reads these
 * public handles at draw time, and release frees them after the base class's own cleanup.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.opengl.renderer.FaceMeshMaskManager
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer

class BeautifyJuicinessRenderer(sources: ShadersSources,
                                width: Int,
                                height: Int,
                                scale: Pair<Float, Float>,
                                val maskRenderer: FaceMeshMaskManager,
                                val renderData: BeautifyRenderData.Juiciness?) :
    BaseBeautifyRenderer(sources, scale) {

    /**
     * These lookups run in property initializers after the base constructor, so program must
     * already exist; a uniform name missing from the shader yields -1, which later glUniform calls
     * silently ignore.
     */
    val averageSkinMaskUniformHandle = GLES20.glGetUniformLocation(program, "uAverageSkinMask")
    val darkerMaskUniformHandle = GLES20.glGetUniformLocation(program, "uDarkerMask")
    val lighterMaskUniformHandle = GLES20.glGetUniformLocation(program, "uLighterMask")
    val colorUniformHandle = GLES20.glGetUniformLocation(program, "uColor")
    val darkerColorUniformHandle = GLES20.glGetUniformLocation(program, "uDarkerColor")
    val lighterColorUniformHandle = GLES20.glGetUniformLocation(program, "uLighterColor")
    val lipsMaskUniformHandle = GLES20.glGetUniformLocation(program, "uLipsMask")
    val averageColorUniformHandle = GLES20.glGetUniformLocation(program, "uAverageColor")
    val resolutionUniformHandle = GLES20.glGetUniformLocation(program, "uResolution")

    /**
     * Single-element arrays holding texture ids; they stay 0 when renderData is null, so the
     * binder then binds texture 0 to units 4 to 6.
     */
    val colorHandle = IntArray(1)
    val darkerColorHandle = IntArray(1)
    val lighterColorHandle = IntArray(1)

    /**
     * Holds 16 floats, but the binder's glUniform4fv with count 1 reads only four of them,
     * starting at the buffer's current position.
     */
    val averageColorVector = FloatBuffer.allocate(4 * 4)
    val resolution = floatBuffer(2)

    val averageSkinMaskFrameBuffer: IntBuffer = IntBuffer.allocate(1)
    val averageSkinMaskTexture: IntBuffer = IntBuffer.allocate(1)

    val darkerMaskFrameBuffer: IntBuffer = IntBuffer.allocate(1)
    val darkerMaskTexture: IntBuffer = IntBuffer.allocate(1)

    val lighterMaskFrameBuffer: IntBuffer = IntBuffer.allocate(1)
    val lighterMaskTexture: IntBuffer = IntBuffer.allocate(1)

    init {
        // Rewind then flip leaves position 0 and limit 2, so glUniform2fv reads the pair from the
        // start; a 1080×1920 target uploads (1080.0, 1920.0).
        resolution.rewind()
        resolution.put(width.toFloat())
        resolution.put(height.toFloat())
        resolution.flip()

        if (renderData != null) {
            colorHandle[0] = TextureHelper.createColorCubeTexture(renderData.color)
            darkerColorHandle[0] = TextureHelper.createColorCubeTexture(renderData.darkerColor)
            lighterColorHandle[0] = TextureHelper.createColorCubeTexture(renderData.lighterColor)
        }

        TextureHelper.generateFrameBuffer(averageSkinMaskFrameBuffer, averageSkinMaskTexture, width, height)
        TextureHelper.generateFrameBuffer(darkerMaskFrameBuffer, darkerMaskTexture, width, height)
        TextureHelper.generateFrameBuffer(lighterMaskFrameBuffer, lighterMaskTexture, width, height)
    }

    override fun release() {
        super.release()
        deleteTexture(colorHandle)
        deleteTexture(darkerColorHandle)
        deleteTexture(lighterColorHandle)
        TextureHelper.deleteFrameBuffer(averageSkinMaskFrameBuffer, averageSkinMaskTexture)
        TextureHelper.deleteFrameBuffer(darkerMaskFrameBuffer, darkerMaskTexture)
        TextureHelper.deleteFrameBuffer(lighterMaskFrameBuffer, lighterMaskTexture)
    }
}
