/*
 * Blends an effect texture over an original texture wherever a skin mask allows, as a base for
 * subclasses. Construction compiles and links the shader program and looks up its attribute and
 * uniform locations, so it must run on a thread with a current GL context before any draw. draw
 * binds the target framebuffer, the three input textures on units 0 to 2, the geometry and the
 * uniforms, then draws the indexed triangles and resets the program and attribute arrays. The
 * output color is mix(original, effect, mask.r * alpha), so a mask red of 0 keeps the original,
 * while a mask red of 1 with alpha 1 shows the effect fully.
 */
package com.telvivo.m2.opengl.renderer.body

import android.opengl.GLES20
import android.opengl.GLES20.GL_FLOAT
import android.opengl.GLES20.GL_FRAGMENT_SHADER
import android.opengl.GLES20.GL_FRAMEBUFFER
import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.GL_TEXTURE1
import android.opengl.GLES20.GL_TEXTURE2
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_VERTEX_SHADER
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindFramebuffer
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glDeleteTextures
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawElements
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES20.glUniform2fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer

import com.telvivo.m2.rendering.utils.RenderingHelper
import com.telvivo.m2.rendering.utils.ShaderHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

abstract class BodyBaseSkinEffect(scale: Pair<Float, Float>) {
    /**
     * Holds the x and y scale applied to every vertex position; flip leaves position at 0 and
     * limit at 2, which is exactly one vec2 for glUniform2fv.
     */
    private val ratioVector: FloatBuffer =
        FloatBuffer.allocate(4 * 2).apply {
            position(0)
            put(scale.first)
            put(scale.second)
            flip()
        }
    /**
     * Initializer order matters here, because the location lookups below read this program and
     * must stay after it.
     */
    private val program: Int =
        ShaderHelper.generateShaderProgram(
            ShaderHelper.compileShader(
                GL_VERTEX_SHADER,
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
            ),
            ShaderHelper.compileShader(
                GL_FRAGMENT_SHADER,
                """ #version 300 es

        precision mediump float;
        
        uniform sampler2D uOriginalTexture;
        uniform sampler2D uSkinMask;
        uniform sampler2D uEffectTexture;
        uniform float uOpacity;
        
        in vec2 vTexCoord;
        
        out vec4 fragColor;
        
        void main() {
            vec4 original = texture(uOriginalTexture, vTexCoord);
            vec4 skinMask = texture(uSkinMask, vTexCoord);
            vec4 effect = texture(uEffectTexture, vTexCoord);
            fragColor = mix(original, effect, skinMask.r * uOpacity);
        }
    """
            )
        )

    /**
     * Each location is fetched once, and GL returns -1 when the linked program has no active input
     * or uniform by that name.
     */
    private val attrVertices: Int =
        GLES20.glGetAttribLocation(
            /* program = */ program,
            /* name = */ "aPosition"
        )
    private val attrTextureVertices: Int =
        GLES20.glGetAttribLocation(
            /* program = */ program,
            /* name = */ "aTexCoord"
        )
    private val scaleRatioHandle: Int =
        GLES20.glGetUniformLocation(program, "uScaleRatio")
    private val originalTextureHandle: Int =
        GLES20.glGetUniformLocation(program, "uOriginalTexture")
    private val skinMaskHandle: Int =
        GLES20.glGetUniformLocation(program, "uSkinMask")
    private val effectTextureHandle: Int =
        GLES20.glGetUniformLocation(program, "uEffectTexture")
    private val opacityHandle: Int =
        GLES20.glGetUniformLocation(program, "uOpacity")

    /**
     * A direct buffer in native byte order, as glVertexAttribPointer needs for client-side arrays;
     * its 48 bytes hold 12 floats, read two per vertex. The lazy uses mode NONE, so first access
     * is unsynchronized and should come from the GL thread.
     */
    private val vertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer
            .allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(RenderingHelper.vertices)
                position(0)
            }
    }

    private val textureVertexBuffer: FloatBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer
            .allocateDirect(48)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .apply {
                put(RenderingHelper.textureVertices)
                position(0)
            }
    }

    /**
     * Its 12 bytes hold 6 shorts; rewind resets the position but leaves the limit at 6, which draw
     * uses as the index count, meaning two triangles.
     */
    val indicesBuffer: ShortBuffer by lazy(LazyThreadSafetyMode.NONE) {
        ByteBuffer
            .allocateDirect(12)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()
            .put(RenderingHelper.indices)
            .apply { rewind() }
    }

    fun draw(
        alpha: Float,
        textureId: Int,
        originalTextureId: Int,
        skinMaskId: Int,
        effectId: Int,
    ) {
        // textureId is bound as the framebuffer name, so output goes to whatever that framebuffer
        // has attached, and it stays bound after draw.
        glBindFramebuffer(GL_FRAMEBUFFER, textureId)
        // The program must be current before the glUniform calls, because they only set uniforms
        // of the current program.
        glUseProgram(program)
        // Each sampler is set to the unit activated right after it: the original on 0, the mask on
        // 1 and the effect on 2.
        glUniform1i(originalTextureHandle, 0)
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, originalTextureId)
        glUniform1i(skinMaskHandle, 1)
        glActiveTexture(GL_TEXTURE1)
        glBindTexture(GL_TEXTURE_2D, skinMaskId)
        glUniform1i(effectTextureHandle, 2)
        glActiveTexture(GL_TEXTURE2)
        glBindTexture(GL_TEXTURE_2D, effectId)

        glEnableVertexAttribArray(attrVertices)
        glVertexAttribPointer(
            attrVertices, 2,
            GL_FLOAT, false, 0, vertexBuffer
        )
        glEnableVertexAttribArray(attrTextureVertices)
        glVertexAttribPointer(
            attrTextureVertices, 2,
            GL_FLOAT, false, 0, textureVertexBuffer
        )
        // A count of 1 reads one vec2 from the first two floats of ratioVector.
        glUniform2fv(
            scaleRatioHandle,
            1,
            ratioVector
        )
        glUniform1f(opacityHandle, alpha)
        glDrawElements(
            GLES20.GL_TRIANGLES,
            indicesBuffer.limit(),
            GLES20.GL_UNSIGNED_SHORT,
            indicesBuffer
        )
        // The attribute arrays and the program are reset, but the framebuffer and the three
        // texture bindings stay as set.
        glDisableVertexAttribArray(attrVertices)
        glDisableVertexAttribArray(attrTextureVertices)
        glUseProgram(0)
    }


    companion object {
        @JvmStatic
        fun deleteTexture(handle: IntArray) {
            if (handle[0] != 0) {
                glDeleteTextures(1, handle, 0)
            }
        }
    }
}
