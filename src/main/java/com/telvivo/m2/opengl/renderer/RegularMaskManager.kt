/*
 * Draws an original texture into a framebuffer with a mask removed, so each pixel becomes the
 * original color scaled by one minus the mask's red channel. The vertex shader shrinks or
 * stretches a quad by a ratio fixed at construction, and the fragment shader samples both
 * textures. Construction compiles the program and looks up its locations through GL calls, so it
 * needs a current GL context. drawMaskMinus then binds, draws and unbinds in one call.
 */
package com.telvivo.m2.opengl.renderer

import android.opengl.GLES20
import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * Positions are multiplied per component by uScaleRatio, so (0.5, 1.0) halves the quad's width
 * about the center; texture coordinates pass through unchanged.
 */
private val VERTEX: String by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        uniform vec2 uScaleRatio;

        void main() {
            vTexCoord = aTexCoord;
            gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);
        }
    """
}

/**
 * All four channels, alpha included, are scaled by the mask's red value: a red of 0.25 keeps 75%
 * of the original, and a red of 1.0 gives transparent black.
 */
private val REMOVE_MASK_FRAGMENT: String by lazy(LazyThreadSafetyMode.NONE) {
    """ #version 300 es

        precision highp float;
        
        uniform sampler2D uOriginal;
        uniform sampler2D uMask;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        void main() {
            vec4 original = texture(uOriginal, vTexCoord);
            vec4 mask = texture(uMask, vTexCoord);
            fragColor = original * (1.0 - mask).r;
        }
    """
}

class RegularMaskManager(scale: Pair<Float, Float>) {

    /**
     * 48 bytes hold 12 floats, and put throws if the array is longer; rewind moves the position
     * back to the start so GL reads from the first float.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.vertices)
            .apply { rewind() }
    }

    private val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(RenderingHelper.textureVertices)
            .apply { rewind() }
    }

    /**
     * 12 bytes hold 6 shorts, enough for two triangles; the limit stays at 6 whatever the array
     * length.
     */
    private val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer.allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .apply { rewind() }
    }

    /**
     * Only two of the eight slots are written; flip sets the limit to 2 and the position to 0, so
     * glUniform2fv reads exactly (first, second).
     */
    private val ratioVector = FloatBuffer.allocate(8).apply {
        position(0)
        put(scale.first)
        put(scale.second)
        flip()
    }

    private val removeMaskProgram = ShaderHelper.generateShaderProgram(
        ShaderHelper.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX),
        ShaderHelper.compileShader(GLES20.GL_FRAGMENT_SHADER, REMOVE_MASK_FRAGMENT)
    )

    private val removeMaskAttrVertices = GLES20.glGetAttribLocation(removeMaskProgram, "aPosition")
    private val removeMaskAttrUvs = GLES20.glGetAttribLocation(removeMaskProgram, "aTexCoord")
    private val removeMaskOriginalTextureHandle = GLES20.glGetUniformLocation(removeMaskProgram, "uOriginal")
    private val removeMaskMaskTextureHandle = GLES20.glGetUniformLocation(removeMaskProgram, "uMask")
    private val removeMaskScaleRatioHandle = GLES20.glGetUniformLocation(removeMaskProgram, "uScaleRatio")

    fun drawMaskMinus(framebuffer: Int, originalTexture: Int, maskTexture: Int) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        // Clearing to transparent black leaves everything outside the scaled quad empty.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glUseProgram(removeMaskProgram)

        // The samplers are tied to units 0 and 1, which match the glActiveTexture calls that
        // follow.
        GLES20.glUniform1i(removeMaskOriginalTextureHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, originalTexture)

        GLES20.glUniform1i(removeMaskMaskTextureHandle, 1)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)

        GLES20.glEnableVertexAttribArray(removeMaskAttrVertices)
        GLES20.glVertexAttribPointer(
            removeMaskAttrVertices,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(removeMaskAttrUvs)
        GLES20.glVertexAttribPointer(
            removeMaskAttrUvs,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureVertexBuffer
        )
        GLES20.glUniform2fv(removeMaskScaleRatioHandle, 1, ratioVector)

        // With ONE and ONE_MINUS_SRC_ALPHA over a target cleared to zero, each drawn pixel equals
        // the shader output.
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(
            GLES20.GL_ONE,
            GLES20.GL_ONE_MINUS_SRC_ALPHA
        )

        // The count is the buffer limit, 6 indices.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )

        // Blend state and attribute arrays are turned off so that later draws start from the
        // default state.
        GLES20.glDisable(GLES20.GL_BLEND)

        GLES20.glDisableVertexAttribArray(removeMaskAttrVertices)
        GLES20.glDisableVertexAttribArray(removeMaskAttrUvs)

        GLES20.glUseProgram(0)
    }
}
