/*
 * Prepares the GL resources for a soft-skin beautify pass. It looks up uniform locations in the
 * program built by the base class, turns the optional render data into three color-cube textures,
 * and allocates four offscreen framebuffer/texture pairs of width×height. `release` frees
 * everything after the base class has released its own resources. `init` issues GL calls, so
 * construction needs a current GL context on the calling thread.
 */
package com.telvivo.m2.opengl.renderer.beautify

import android.opengl.GLES20
import com.telvivo.m2.rendering.model.shaders.ShadersSources
import com.telvivo.m2.opengl.renderer.FaceMeshMaskManager
import com.telvivo.m2.utilities.TextureHelper
import com.otaliastudios.opengl.types.floatBuffer
import java.nio.FloatBuffer
import java.nio.IntBuffer

class BeautifySoftSkinRenderer(
    sources: ShadersSources,
    width : Int,
    height : Int,
    scale : Pair<Float, Float>,
    val faceMeshMaskManager: FaceMeshMaskManager,
    val renderData : BeautifyRenderData.SoftSkin?
) : BaseBeautifyRenderer(sources, scale) {

    /**
     * Each location is resolved once, at construction. `glGetUniformLocation` returns -1 for a
     * name the linked shader does not use, and GL silently ignores uniform updates sent to -1.
     */
    val skinMaskUniformHandle : Int = GLES20.glGetUniformLocation(program, "uSkinMask")
    val smoothMaskAllUniformHandle : Int = GLES20.glGetUniformLocation(program, "uSmoothAllMask")
    val smoothMaskR1UniformHandle : Int = GLES20.glGetUniformLocation(program, "uSmoothR1Mask")
    val matteMaskUniformHandle : Int = GLES20.glGetUniformLocation(program, "uMatteMask")
    val toneMaskUniformHandle : Int = GLES20.glGetUniformLocation(program, "uToneMask")
    val matteColorUniformHandle : Int = GLES20.glGetUniformLocation(program, "uMatteColor")
    val toneColor1UniformHandle : Int = GLES20.glGetUniformLocation(program, "uToneColor1")
    val toneColor2UniformHandle : Int = GLES20.glGetUniformLocation(program, "uToneColor2")
    val averageColorUniformHandle : Int = GLES20.glGetUniformLocation(program, "uAverageColor")
    val resolutionUniformHandle : Int = GLES20.glGetUniformLocation(program, "uResolution")
    val median60UniformHandle: Int = GLES20.glGetUniformLocation(program, "uMedian60")
    val median80UniformHandle: Int = GLES20.glGetUniformLocation(program, "uMedian80")
    val faceMaskUniformHandle: Int = GLES20.glGetUniformLocation(program, "uFaceMask")


    /**
     * These are one-element arrays so they can be passed to `deleteTexture`. They stay 0 when
     * `renderData` is null.
     */
    val matteColorHandle = IntArray(1)
    val toneColor1Handle = IntArray(1)
    val toneColor2Handle = IntArray(1)
    /**
     * This holds 16 floats on the heap. Nothing writes to it here.
     */
    val averageColorVector: FloatBuffer = FloatBuffer.allocate(16)
    /**
     * For example, 1080×1920 gives [1080f, 1920f]. `flip` leaves position 0 and limit 2, so the
     * buffer can be handed to a `glUniform2fv`-style call unchanged.
     */
    val resolution : FloatBuffer = floatBuffer(2).apply {
        rewind()
        put(width.toFloat())
        put(height.toFloat())
        flip()
    }

    /**
     * Each framebuffer buffer pairs with the texture buffer below it. `generateFrameBuffer` fills
     * slot 0 of both in `init`.
     */
    val smoothMaskAllFrameBuffer = IntBuffer.allocate(1)
    val smoothMaskAllTexture = IntBuffer.allocate(1)
    val smoothMaskR1FrameBuffer = IntBuffer.allocate(1)
    val smoothMaskR1Texture = IntBuffer.allocate(1)
    val matteMaskFrameBuffer = IntBuffer.allocate(1)
    val matteMaskTexture = IntBuffer.allocate(1)
    val toneMaskFrameBuffer = IntBuffer.allocate(1)
    val toneMaskTexture = IntBuffer.allocate(1)

    init {
        // Without render data, no color-cube textures are created.
        if (renderData != null) {
            matteColorHandle[0] =
                TextureHelper.createColorCubeTexture(renderData.step2Color)
            toneColor1Handle[0] =
                TextureHelper.createColorCubeTexture(renderData.step3Color1)
            toneColor2Handle[0] =
                TextureHelper.createColorCubeTexture(renderData.step3Color2)
        }
        // All four targets use the same width and height as `resolution`.
        TextureHelper.generateFrameBuffer(
            smoothMaskAllFrameBuffer,
            smoothMaskAllTexture,
            width,
            height
        )
        TextureHelper.generateFrameBuffer(
            smoothMaskR1FrameBuffer,
            smoothMaskR1Texture,
            width,
            height
        )
        TextureHelper.generateFrameBuffer(
            matteMaskFrameBuffer,
            matteMaskTexture,
            width,
            height
        )
        TextureHelper.generateFrameBuffer(
            toneMaskFrameBuffer,
            toneMaskTexture,
            width,
            height
        )
    }

    /**
     * The base resources are released first. Then the three color textures and all four
     * framebuffer/texture pairs are freed, each pair through the buffers it was created with.
     */
    override fun release() {
        super.release()
        deleteTexture(matteColorHandle)
        deleteTexture(toneColor1Handle)
        deleteTexture(toneColor2Handle)
        TextureHelper.deleteFrameBuffer(
            smoothMaskAllFrameBuffer,
            smoothMaskAllTexture
        )

        TextureHelper.deleteFrameBuffer(
            smoothMaskR1FrameBuffer,
            smoothMaskR1Texture
        )

        TextureHelper.deleteFrameBuffer(
            matteMaskFrameBuffer,
            matteMaskTexture
        )

        TextureHelper.deleteFrameBuffer(
            toneMaskFrameBuffer,
            toneMaskTexture
        )
    }
}
