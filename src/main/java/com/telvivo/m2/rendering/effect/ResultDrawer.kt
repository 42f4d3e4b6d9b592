/*
 * Holds the GL resources for a full-screen quad. It keeps one program that samples an ordinary 2D
 * texture and one that samples an external OES texture, both with the same vertex shader. It also
 * keeps direct buffers of positions, texture coordinates and indices. release deletes the texture
 * and both programs.
 */
package com.telvivo.m2.rendering.effect

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.utils.ShaderHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

class ResultDrawer(
    initialOriginal: Bitmap
) : Releasable {

    /**
     * This is a var, so the source bitmap can be swapped without rebuilding the programs.
     */
    var originalImage: Bitmap = initialOriginal

    /**
     * Both programs are compiled when the object is built. The vertex shader flips the vertical
     * texture coordinate, so the corner at position (-1,-1) with texcoord (0,0) samples at (0,1).
     */
    val originalProgram = ShaderHelper.createAndLinkProgram(
            """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        void main() {
            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
            gl_Position = vec4(aPosition.xy, 0.0, 1.0);
        }
    """,
            """ #version 300 es

        precision mediump float;

        uniform sampler2D uOriginalTexture;

        in vec2 vTexCoord;

        out vec4 fragColor;

        void main() {
            fragColor = texture(uOriginalTexture, vTexCoord);
        }
    """
    )

    /**
     * Compiling this shader requires the GL_OES_EGL_image_external_essl3 extension, which
     * samplerExternalOES depends on.
     */
    val externalProgram = ShaderHelper.createAndLinkProgram(
            """ #version 300 es

        precision mediump float;

        in vec2 aPosition;
        in vec2 aTexCoord;

        out vec2 vTexCoord;

        void main() {
            vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);
            gl_Position = vec4(aPosition.xy, 0.0, 1.0);
        }
    """,
            """ #version 300 es
        #extension GL_OES_EGL_image_external_essl3 : require

        precision mediump float;

        uniform samplerExternalOES uExternalTexture;

        in vec2 vTexCoord;

        out vec4 fragColor;

        void main() {
            fragColor = texture(uExternalTexture, vTexCoord);            
        }
    """
    )

    /**
     * Stays 0 until assigned. glDeleteTextures ignores name 0, so release still works if no
     * texture was made.
     */
    var originalTexture = 0

    /**
     * Four bytes per float, so 12 coordinates take 48 bytes. After flip, position is 0 and limit
     * is 12, so GL reads from the start.
     */
    val vertexBuffer: FloatBuffer =
        ByteBuffer.allocateDirect(POSITION_VERTICES.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().apply {
                put(POSITION_VERTICES, 0, POSITION_VERTICES.size)
                flip()
            }

    val textureBuffer: FloatBuffer =
        ByteBuffer.allocateDirect(TEXTURE_VERTICES.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().apply {
                put(TEXTURE_VERTICES, 0, TEXTURE_VERTICES.size)
                flip()
            }

    val indexBuffer: ShortBuffer =
        ByteBuffer.allocateDirect(VERTEX_INDICES.size * 2).order(ByteOrder.nativeOrder())
            .asShortBuffer().apply {
                put(VERTEX_INDICES, 0, VERTEX_INDICES.size)
                flip()
            }

    /**
     * GLES20 calls act on the current context, so this must run where that context is current.
     */
    override fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(originalTexture), 0)
        GLES20.glDeleteProgram(originalProgram)
        GLES20.glDeleteProgram(externalProgram)
    }

    companion object {

        /**
         * Two triangles span clip space from -1 to +1. Vertices 3 and 5 repeat vertices 2 and 0
         * rather than sharing them.
         */
        val POSITION_VERTICES = floatArrayOf(
                -1f, -1f,
                +1f, -1f,
                +1f, +1f,
                +1f, +1f,
                -1f, +1f,
                -1f, -1f,
        )

        val TEXTURE_VERTICES = floatArrayOf(
                0f, 0f,
                1f, 0f,
                1f, 1f,
                1f, 1f,
                0f, 1f,
                0f, 0f,
        )

        /**
         * The indices run 0 to 5 in order, so an indexed draw visits the six vertices exactly as
         * stored.
         */
        val VERTEX_INDICES = shortArrayOf(
                0, 1, 2, 3, 4, 5
        )
    }
}
